/*
 * Shows the 20 smiley packages with the highest watch counts as a vertical ranked list, and
 * re-queries them each time the screen resumes. onResume posts getData to the RecyclerView. The
 * query callback refills the shared list and calls setAdapter, which builds the CommonAdapter and
 * its EmptyWrapper on the first result and only notifies them on later results. Tapping a row
 * opens PictureDetailActivity with the package the row references and reports the view through
 * ItemUtil.look.
 */
package com.ixvirex.biaoqingdaquan.ui.onlook;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageTestBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.ui.recommend.PictureDetailActivity;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.ItemUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.view.DividerItemDecoration;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;

    CommonAdapter<SmileyPackageTestBean> mCommonAdapter;

    /**
     * This wrapper, not mCommonAdapter, is the adapter attached to the RecyclerView, so refreshes
     * must be notified on it as well.
     */
    EmptyWrapper mEmptyWrapper;

    LinearLayoutManager mLinearLayoutManager;

    /**
     * Shared by the query callback, the adapter and onItemClick; a click position indexes straight
     * into it, so it must match what the adapter displays.
     */
    List<SmileyPackageTestBean> mSmileyPackageTestBeenList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("表情包排行榜");
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL, R.drawable.shape_recycler_divider));
    }

    @Override
    protected void onResume() {
        super.onResume();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Posting puts getData on the view's message queue, so the query starts after the current
        // resume work has finished rather than inside it.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    private void getData() {
        //按观看数倒序取前20个
        DroiQuery query = DroiQuery.Builder.newBuilder().query(
                SmileyPackageTestBean.class).orderBy(
                "watchNum", false).limit(20).build();

        // On success the list is replaced wholesale, never appended, since every run fetches the
        // full top 20. On failure the rows from the previous successful run stay on screen and
        // only a toast is shown.
        query.runQueryInBackground(new DroiQueryCallback<SmileyPackageTestBean>() {
            @Override
            public void result(List<SmileyPackageTestBean> list, DroiError droiError) {
                if (droiError.isOk()) {
                    // Clearing and refilling the same list object, instead of assigning a new one,
                    // keeps the list the adapter was built over as the one it displays.
                    mSmileyPackageTestBeenList.clear();
                    mSmileyPackageTestBeenList.addAll(list);
                    setAdapter();
                } else {
                    showToast("网络有误，请检查网络");
                }
            }
        });
    }

    private void setAdapter() {
        // The first successful result builds the adapter over the shared list; every later result
        // reuses it and only signals that the data changed.
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<SmileyPackageTestBean>(this, R.layout.item_activity_rank, mSmileyPackageTestBeenList) {
                @Override
                protected void convert(ViewHolder holder, SmileyPackageTestBean smileyPackageTestBean, int position) {
                    TextView rankText = holder.getView(R.id.rank_text);

                    Drawable drawable;
                    // Positions 0 to 2 get a medal drawable and no text; from position 3 the
                    // drawable is cleared. Recycled holders may still carry a number or a medal.
                    rankText.setText("");
                    // The medal depends on the row's position, not on any field of the bean.
                    // Position 0 gets rank1, 1 gets rank2 and 2 gets rank3.
                    if (position == 0) {
                        Log.d("hxt", "goon");
                        drawable = getResources().getDrawable(R.drawable.rank1);
                        //必须设置图片大小，否则不显示
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        rankText.setCompoundDrawables(drawable, null, null, null);
                    } else if (position == 1) {
                        drawable = getResources().getDrawable(R.drawable.rank2);
                        //必须设置图片大小，否则不显示
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        rankText.setCompoundDrawables(drawable, null, null, null);
                    }else if (position == 2) {
                        drawable = getResources().getDrawable(R.drawable.rank3);
                        //必须设置图片大小，否则不显示
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        rankText.setCompoundDrawables(drawable, null, null, null);
                    }else{
                        rankText.setCompoundDrawables(null,null,null,null);
                        // Ranks below 10 are zero-padded to two digits. Position 3 gives rank 4,
                        // shown as "04"; position 9 gives rank 10, shown as "10". With the limit
                        // of 20, the largest label is "20".
                        if (position+1 <= 9){
                            rankText.setText(0+""+(position + 1));
                        }else {
                            rankText.setText((position + 1)+"");

                        }

                    }

                    String fileUrl = smileyPackageTestBean.getFileUrl();
                    // fileUrl holds a JSON array of image URLs; only the first entry is shown as
                    // the cover, and a row without one shows the placeholder.
                    List<String> fileList = JsonHelper.parserJson2List(fileUrl,
                            new TypeToken<ArrayList<String>>() {
                            }.getType());

                    ImageView imageView = holder.getView(R.id.head_image);
                    // 102 dp is converted to pixels and used as both width and height, so the
                    // cover is requested as a square.
                    int w = UIUtils.dip2Px(RankActivity.this, 102.0);
                    GlideUtil.loadCompressPicture(RankActivity.this, fileList == null || fileList.isEmpty() ? null : fileList.get(0),
                            imageView, w, w, R.drawable.picture_default);

                    holder.setText(R.id.title_text, smileyPackageTestBean.getTitle());

                    ImageView head_circle_image = holder.getView(R.id.head_circle_image);

                    UserBean userBean = smileyPackageTestBean.getAuthor();
                    int w_header = UIUtils.dip2Px(RankActivity.this, 36.0);
                    // A missing author or head image URL falls back to an empty URL, with
                    // ic_user_default passed as the fallback resource.
                    if (userBean != null && userBean.getHeadImgUrl() != null) {
                        GlideUtil.loadCompressPicture(RankActivity.this, smileyPackageTestBean.getAuthor().getHeadImgUrl(),
                                head_circle_image, w_header, w_header, R.drawable.ic_user_default);
                    } else {
                        GlideUtil.loadCompressPicture(RankActivity.this, "",
                                head_circle_image, w_header, w_header, R.drawable.ic_user_default);
                    }

                    // A missing author or user name shows a fixed default name instead of leaving
                    // the previous row's name in a recycled holder.
                    if (userBean != null && userBean.getUserName() != null) {
                        holder.setText(R.id.name_text, smileyPackageTestBean.getAuthor().getUserName());
                    } else {
                        holder.setText(R.id.name_text, "圣的神斗士");
                    }

                    // Counts are turned into text by concatenation, because passing an int to
                    // setText would be read as a resource id.
                    holder.setText(R.id.see_text, smileyPackageTestBean.getWatchNum() + "");
                    holder.setText(R.id.comment_text, smileyPackageTestBean.getCommentNum() + "");

                }
            };

            // The listener is attached only once, when the adapter is first created, so later
            // refreshes do not re-register it.
            mCommonAdapter.setOnItemClickListener(this);

        } else {
            mCommonAdapter.notifyDataSetChanged();
        }

        // The EmptyWrapper is created and attached once; on later results it is notified as the
        // outer adapter.
        if (mEmptyWrapper == null) {
            mEmptyWrapper = new EmptyWrapper<>(mCommonAdapter);

            mRecyclerView.setAdapter(mEmptyWrapper);
        } else {
            mEmptyWrapper.notifyDataSetChanged();
        }


    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent();


        // The detail screen is given the package this row refers to, not the ranking row itself.
        SmileyPackageBean smileyPackageBean = mSmileyPackageTestBeenList.get(position).getSmileyRef();

        intent.putExtra("smileyPackageBean", smileyPackageBean);

        ComponentName componentName = new ComponentName(this, PictureDetailActivity.class);
        intent.setComponent(componentName);

        ItemUtil.look(smileyPackageBean);

        this.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
