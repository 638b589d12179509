/*
 * Lists the signed-in user's own smiley packages of type 0 in a two-column grid, ten at a time and
 * most recently modified first. A header image opens a creation dialog. The first load is posted
 * to the RecyclerView; pull-to-refresh resets to page 0 and replaces the list, and stopping at the
 * bottom loads the next page and appends it. Results go into a shared list, and setAdapter nests
 * CommonAdapter in EmptyWrapper in HeaderAndFooterWrapper on the first result and only notifies
 * them afterwards. Without a signed-in user the screen opens login and closes.
 */
package com.ixvirex.biaoqingdaquan.ui.own;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.ui.dialog.CreateActivityDialogFragment;
import com.ixvirex.biaoqingdaquan.ui.login.LoginActivity;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.LoadUtil;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.view.DividerGridItemDecoration;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class CreateActivity extends BaseActivity{
    private static final String TAG = "CreateActivity";

    @BindView(R.id.swipe_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;

    /**
     * The last visible position as counted by the outer, header-wrapped adapter; it is updated on
     * every scroll and compared in onScrollStateChanged.
     */
    private int mLastVisibleItem = 0;
    /**
     * A zero-based page index. The query offset is mCurrentPage * 10, so page 2 skips 20 rows and
     * fetches rows 21 to 30.
     */
    private int mCurrentPage = 0;
    /**
     * Decides whether the next successful result replaces the list (true) or is appended to it
     * (false). Refresh sets it to true and paging sets it to false; the first load uses the
     * initial true.
     */
    private boolean mNeedClear = true;

    private ImageView mHeaderView;

    CommonAdapter mCommonAdapter;

    EmptyWrapper mEmptyWrapper;

    HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    GridLayoutManager mGridLayoutManager;

    /**
     * Read once at bind time; getData treats null as no signed-in user.
     */
    UserBean mUserBean;

    List<SmileyPackageBean>  mSmileyPackageBeanList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_create;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("创建的表情包");
        // The user is captured before initRecyclerView posts the first getData, which depends on
        // it.
        mUserBean = LoadUtil.isLoaded();

        initSwipeRefreshLayout();
        initRecyclerView();
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // Refresh always restarts from page 0 and clears the list, dropping any pages
                // loaded earlier.
                mCurrentPage = 0;
                mNeedClear = true;
                getData();
            }
        });
    }

    private void initRecyclerView() {

        mGridLayoutManager = new GridLayoutManager(this, 2);

        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(
                this, R.drawable.shape_detail_divider));

        // The header is inflated without a parent, so its layout params are set by hand: half the
        // screen width matches one of the two grid columns, and the height is 191 dp.
        mHeaderView = (ImageView) getLayoutInflater().inflate(R.layout.item_imageview, null);
        mHeaderView.setImageResource(R.drawable.createsmileypackage);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = UIUtils.getWidth(this)/2;
        params.height = UIUtils.dip2Px(this,191);
        mHeaderView.setLayoutParams(params);

        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The first load shows the refresh spinner itself, since no pull gesture triggered
                // it.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                getData();
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads the next page only once scrolling stops on the last item and the list can
                // scroll up, so a short list that fits on screen does not page. mLastVisibleItem
                // counts the header too, so on the last item it equals the inner adapter's count.
                if (mCommonAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        mLastVisibleItem == mCommonAdapter.getItemCount() && mRecyclerView.canScrollVertically(-1)) {
                    // The page is advanced before the query runs; a failed load keeps the advanced
                    // page, and the next scroll to the bottom asks for the page after it.
                    mCurrentPage = mCurrentPage + 1;
                    mNeedClear = false;

                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisibleItem = mGridLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    private void getData() {
        if (mUserBean != null) {

            // Matches packages whose author's _Id is the current user's object id and whose type
            // is 0; both conditions must hold.
            DroiCondition cond1 = DroiCondition.cond("author._Id", "EQ", mUserBean.getObjectId());
            DroiCondition cond2 = DroiCondition.cond("type", "EQ", 0);
            DroiCondition cond = cond1.and(cond2);

            // The same page size, 10, is used for both offset and limit, so pages do not overlap
            // or leave gaps as long as the ordering is stable.
            DroiQuery query = DroiQuery.Builder.newBuilder().query(SmileyPackageBean.class)
                    .where(cond)
                    .offset(mCurrentPage * 10)
                    .limit(10)
                    .orderBy("_ModifiedTime", false)
                    .build();

            query.runQueryInBackground(new DroiQueryCallback<SmileyPackageBean>() {
                @Override
                public void result(List<SmileyPackageBean> list, DroiError droiError) {
                    if (droiError.isOk()) {

                        // When appending, an empty page adds nothing but still triggers a notify.
                        if (mNeedClear) {
                            mSmileyPackageBeanList.clear();
                        }

                        mSmileyPackageBeanList.addAll(list);

                        setAdapter();
                    } else {
                        showToast("网络有误，请检查网络");
                        Log.d(TAG, "" + droiError.getCode());
                    }

                    // The spinner is stopped after both success and failure, so a failed refresh
                    // does not leave it running.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }else {
            // Without a signed-in user, the screen sends the user to login and closes itself
            // instead of showing an empty grid.
            showToast("登录才能查看创建的表情包");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void setAdapter() {
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<SmileyPackageBean>(this, R.layout.item_activity_create, mSmileyPackageBeanList) {
                @Override
                protected void convert(ViewHolder holder, SmileyPackageBean smileyPackageBean, int position) {

                    String fileUrl = smileyPackageBean.getFileUrl();
                    List<String> fileList = JsonHelper.parserJson2List(fileUrl, new TypeToken<ArrayList<String>>() {
                    }.getType());

                    ImageView image = holder.getView(R.id.image);
                    TextView text = holder.getView(R.id.text);

                    // The tile side is half of the screen width less 32 dp. On a 1080 px screen
                    // where 32 dp is 96 px, that gives (1080 - 96) / 2 = 492 px.
                    int w = (UIUtils.getWidth(CreateActivity.this) - UIUtils.dip2Px(CreateActivity.this, 32.0)) / 2;
                    if (fileList.size() > 0) {
                        GlideUtil.loadCompressPicture(CreateActivity.this, fileList.get(0),
                                image, w, w, R.drawable.picture_default);
                    }else{
                        GlideUtil.loadCompressPicture(CreateActivity.this, "",
                                image, w, w, R.drawable.picture_default);
                    }

                    text.setText(smileyPackageBean.getTitle());

                }
            };
        } else {
            mCommonAdapter.notifyDataSetChanged();
        }

        // On the first result the EmptyWrapper is attached and then immediately replaced by the
        // HeaderAndFooterWrapper around it, so the header ends up as position 0 of the attached
        // adapter.
        if (mEmptyWrapper == null) {
            mEmptyWrapper = new EmptyWrapper<>(mCommonAdapter);

            mRecyclerView.setAdapter(mEmptyWrapper);
        } else {
            mEmptyWrapper.notifyDataSetChanged();
        }

        // Later results notify every level, from the inner adapter out to the header wrapper, so
        // the attached adapter is updated too.
        if (mHeaderAndFooterWrapper == null) {
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mEmptyWrapper);
            mHeaderAndFooterWrapper.addHeaderView(mHeaderView);

            mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        } else {
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Uses the platform fragment manager rather than the support one, with "CreateActivityDialog"
     * as the fragment tag.
     */
    private void showDialog(){
        CreateActivityDialogFragment dialog = new CreateActivityDialogFragment();
        dialog.show(this.getFragmentManager(),"CreateActivityDialog");
    }
}
