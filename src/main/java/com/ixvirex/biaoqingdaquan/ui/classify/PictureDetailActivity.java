/*
 * Shows one emoji collection. The activity takes a CollectBean from its intent, fetches that
 * record again from the server, and then builds a two-column image grid under a header with the
 * author, counts and a download-all link. The query callback calls initRecyclerView, which parses
 * the collection's image URLs into mFileList and posts setHeadData and setAdapter; until then the
 * header views and adapters are null. Taps on the favourite, share and praise bars reach doClick
 * through the view binding. Praise is allowed once per collection on each device, tracked by a
 * SharedPreferences flag. Favourite toggles a per-user FavoritesBean record and moves the
 * collection's favourite counter by one.
 */
package com.ixvirex.biaoqingdaquan.ui.classify;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.FavoritesBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.ui.login.LoginActivity;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.ItemUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.LoadUtil;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.biaoqingdaquan.view.CircleImageView;
import com.ixvirex.biaoqingdaquan.view.DividerGridItemDecoration;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PictureDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * The adapter chain is built once, in setAdapter: CommonAdapter draws the cells, EmptyWrapper
     * wraps it, and HeaderAndFooterWrapper adds mHeaderView on top. Later calls to setAdapter only
     * notify each layer.
     */
    GridLayoutManager mGridLayoutManager;
    CommonAdapter<String> mCommonAdapter;
    EmptyWrapper mEmptyWrapper;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * The header views below are inflated in initRecyclerView, so they stay null until the first
     * successful query.
     */
    private View mHeaderView;
    private TextView mCountText;
    private TextView mSeeCountText;
    private CircleImageView mUserImage;
    private TextView mUserName;
    private TextView mDownload;
    @BindView(R.id.favourite_linear)
    LinearLayout mFavouriteLinear;
    @BindView(R.id.favourite)
    TextView mFavouriteText;
    @BindView(R.id.praise_linear)
    LinearLayout mPraiseLinear;
    @BindView(R.id.praise)
    TextView mPraiseText;
    @BindView(R.id.share)
    TextView mShareText;
    @BindView(R.id.share_linear)
    LinearLayout mShareLinear;

    /**
     * Starts as the copy carried by the intent and is replaced by the server copy once searchData
     * succeeds. Every click handler reads whichever copy is current.
     */
    Intent mIntent;
    CollectBean mCollectBean;
    /**
     * Static, so it is shared by all instances of this activity and outlives any one of them. Each
     * successful favourite query replaces it with that user's full list of FavoritesBean records.
     */
    private static List<FavoritesBean> mFavoritesBeanList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picturedetail;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.VISIBLE);
        mIntent = getIntent();
        // The intent must carry a serialized CollectBean under "collectBean". If the extra is
        // absent, the getTitle call on the next line throws.
        mCollectBean = (CollectBean) mIntent.getSerializableExtra("collectBean");
        setTitle(mCollectBean.getTitle());
        // The praise check in doClick reads these fields, and a praise may be tapped before the
        // query below has returned.
        preferences = getSharedPreferences("praise", Context.MODE_PRIVATE);
        editor = preferences.edit();
        searchData();
    }

    private void searchData() {
        // Looks up the same record by its object id so that the counts and file list come from the
        // server rather than the intent copy. On error, or when the collection is no longer on
        // the server, nothing is drawn and the grid stays empty.
        DroiCondition cond = DroiCondition.cond("_Id", "EQ", mCollectBean.getObjectId());
        // Matches the built-in "_Id" field against the collection's object id, so at most one
        // record is expected back.
        DroiQuery query = DroiQuery.Builder.newBuilder().query(CollectBean.class).where(cond).build();
        query.runQueryInBackground(new DroiQueryCallback<CollectBean>() {
            @Override
            public void result(List<CollectBean> list, DroiError droiError) {
                // Only the first result is used. The grid is built only when the query succeeds
                // and returns at least one record.
                if (droiError.isOk() && !list.isEmpty()) {
                    mCollectBean = list.get(0);
                    initRecyclerView();
                }
            }
        });
    }

    /**
     * Only runs from the query callback, after a successful search. The fields it creates are read
     * later by the header and the adapter.
     */
    private void initRecyclerView() {
        // Two items per row. The header added later by HeaderAndFooterWrapper is also placed in
        // this grid.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this, R.drawable.shape_recycler_grid_divider));
        // Inflated without a parent because HeaderAndFooterWrapper, not the RecyclerView, places
        // the header.
        mHeaderView = getLayoutInflater().inflate(R.layout.header_activity_picturedetail, null);
        mUserImage = (CircleImageView) mHeaderView.findViewById(R.id.user_image);
        mUserName = (TextView) mHeaderView.findViewById(R.id.user_name);
        mDownload = (TextView) mHeaderView.findViewById(R.id.download_text);
        mCountText = (TextView) mHeaderView.findViewById(R.id.count_text);
        // Counts come from the freshly queried record, so they can differ from the values in the
        // intent copy.
        mFavouriteText.setText("" + mCollectBean.getFavoritesNum());
        mPraiseText.setText("" + mCollectBean.getPraisenum());
        mSeeCountText = (TextView) mHeaderView.findViewById(R.id.see_count_text);
        // fileUrl holds a JSON array of image URL strings, and each entry becomes one grid cell.
        mFileList = JsonHelper.parserJson2List(mCollectBean.getFileUrl(), new TypeToken<ArrayList<String>>() {
        }.getType());
        // A missing or empty fileUrl parses to null: a collection with no images.
        if (mFileList == null) {
            mFileList = new ArrayList<>();
        }
        // Posting queues both steps on the view's UI thread. setHeadData fills the header text
        // before setAdapter attaches the header to the list.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                setHeadData();
                setAdapter();
            }
        });
        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the whole current record to ItemUtil, which is not limited to the URLs
                // parsed into mFileList.
                ItemUtil.downloadAll(mCollectBean);
            }
        });
    }

    private void setHeadData() {
        // The avatar is requested at 36 dp in both dimensions, converted to pixels for the image
        // loader.
        int w_header = UIUtils.dip2Px(this, 36);
        // With no author reference, an empty URL is passed so the default avatar drawable is
        // shown, together with a fixed fallback name.
        if (mCollectBean.getFromuser() != null) {
            GlideUtil.loadCompressPicture(PictureDetailActivity.this, mCollectBean.getFromuser().getPic(), mUserImage, w_header, w_header, R.drawable.ic_user_default);
            mUserName.setText(mCollectBean.getFromuser().getAdmin());
        } else {
            GlideUtil.loadCompressPicture(PictureDetailActivity.this, "", mUserImage, w_header, w_header, R.drawable.ic_user_default);
            mUserName.setText("圣的神斗士");
        }
        // The count is the number of parsed URLs, so a collection whose fileUrl fails to parse
        // shows zero.
        mCountText.setText("共 " + mFileList.size() + " 个表情");
        mSeeCountText.setText("" + mCollectBean.getWatchNum());
        // The share label in the bottom bar is also set here. onActivityResult later overwrites it
        // with this count plus one.
        mShareText.setText("" + mCollectBean.getShareNum());
    }

    /**
     * Initialised to an empty list, so the share handler can test isEmpty before any data has
     * arrived.
     */
    List<String> mFileList = new ArrayList<>();

    /**
     * Safe to call again after mFileList changes. The first call creates the three layers and
     * attaches them, while later calls only refresh them. The header is added only on creation, so
     * it is never duplicated.
     */
    private void setAdapter() {
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_simple_imageview, mFileList) {
                @Override
                protected void convert(ViewHolder holder, final String s, int position) {
                    final ImageView imageView = holder.getView(R.id.imageview);
                    // square cells, two per row
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Each cell's side is half of UIUtils.getWidth minus 16 dp. For example, a
                    // width of 1080 px at 3 px per dp gives (1080 - 48) / 2 = 516 px.
                    layoutParams.width = (UIUtils.getWidth(PictureDetailActivity.this) - UIUtils.dip2Px(PictureDetailActivity.this, 16)) / 2;
                    layoutParams.height = layoutParams.width;
                    imageView.setLayoutParams(layoutParams);
                    // The decode size uses a 32 dp margin, so it is a little smaller than the
                    // cell: with the same numbers, (1080 - 96) / 2 = 492 px.
                    int w = (UIUtils.getWidth(PictureDetailActivity.this) - UIUtils.dip2Px(PictureDetailActivity.this, 32)) / 2;
                    GlideUtil.loadCompressPicture(PictureDetailActivity.this, s, imageView, w, w, R.drawable.ic_picturedetail_default);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a cell passes that image's URL as both arguments of
                            // Util.ShareImage.
                            Util.ShareImage(mContext, s, s);
                        }
                    });
                }
            };
        } else {
            mCommonAdapter.notifyDataSetChanged();
        }
        if (mEmptyWrapper == null) {
            mEmptyWrapper = new EmptyWrapper(mCommonAdapter);
        } else {
            mEmptyWrapper.notifyDataSetChanged();
        }
        if (mHeaderAndFooterWrapper == null) {
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mEmptyWrapper);
            mHeaderAndFooterWrapper.addHeaderView(mHeaderView);
            // The outermost wrapper is what the RecyclerView gets. The header therefore takes the
            // first adapter position and the images follow it.
            mRecyclerView.setAdapter(mHeaderAndFooterWrapper);

        } else {
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.favourite_linear, R.id.share_linear, R.id.praise_linear})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.favourite_linear:
                favourite(mCollectBean);
                break;
            case R.id.share_linear:
                // The same event name and title map go to both analytics services.
                String event = "ClassifyActivity";
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("title", mCollectBean.getTitle());
                DroiAnalytics.onEvent(this, event, map);
                MobclickAgent.onEvent(this, event, map);
                try {
                    // The title is percent-encoded in UTF-8 because it goes into a query string.
                    // The pic value, the first image (none before the data has loaded or for a
                    // collection without images), is appended as is.
                    String title = URLEncoder.encode(mCollectBean.getTitle() != null ? mCollectBean.getTitle() : "", "UTF-8");
                    String image = mFileList.isEmpty() ? null : mFileList.get(0);
                    // The share target URL carries the object id, the encoded title and the raw
                    // first-image URL. With no image, the pic parameter is the text "null".
                    Util.ShareUrl(this,
                            mCollectBean.getTitle(),
                            image,
                            "http://share.example/h5/?package="
                                    + mCollectBean.getObjectId() + "&type=collection&title=" + title + "&pic="
                                    + image, mCollectBean, null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.praise_linear:
                // The flag is keyed by the collection's object id in the "praise" preferences. It
                // is set only after a successful server increment, so a failed praise can be
                // retried.
                boolean flag = preferences.getBoolean("" + mCollectBean.getObjectId(), false);
                if (flag == true) {
                    Toast.makeText(this, "你已经点过赞了，不能再点了", Toast.LENGTH_SHORT).show();
                } else if (flag == false) {
                    // The increment runs on the server's praisenum field. The label is then
                    // refreshed from whatever value the local bean holds.
                    mCollectBean.atomicAddInBackground("praisenum", 1, new DroiCallback<Boolean>() {
                        @Override
                        public void result(Boolean aBoolean, DroiError droiError) {
                            if (aBoolean) {
                                if (droiError.isOk()) {
                                    editor.putBoolean(mCollectBean.getObjectId() + "", true);
                                    // commit writes to disk synchronously, so the flag is stored
                                    // before the toast appears.
                                    editor.commit();
                                    mPraiseText.setText(mCollectBean.getPraisenum() + "");
                                    Toast.makeText(PictureDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so UMShareAPI can complete its share flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The displayed share count becomes the stored count plus one on any result code. The
        // stored count itself is not changed here.
        mShareText.setText("" + (mCollectBean.getShareNum() + 1));
    }

    /**
     * With no logged-in user, it opens LoginActivity instead. Otherwise it queries all of that
     * user's FavoritesBean records and looks for one whose packageId equals the collection id. A
     * matching record has its status flipped and the collection's favoritesNum moved by -1 or +1;
     * with no match, a new active record is created and the count rises by one.
     */
    public void favourite(final CollectBean collectBean) {
        if (LoadUtil.isLoaded() == null) {
            Toast.makeText(this, "登录之后才能收藏", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(PictureDetailActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK starts the login screen in a new task.
            startActivity(intent);
        } else {
            // isLoaded returns the signed-in user, and that user's object id is stored as userId
            // on FavoritesBean records.
            DroiCondition cond = DroiCondition.cond("userId", "EQ", LoadUtil.isLoaded().getObjectId());
            final DroiQuery query = DroiQuery.Builder.newBuilder().query(FavoritesBean.class).where(cond).build();
            query.runQueryInBackground(new DroiQueryCallback<FavoritesBean>() {
                @Override
                public void result(List<FavoritesBean> list, DroiError droiError) {
                    if (droiError.isOk()) {
                        mFavoritesBeanList = list;
                        int i = 0;
                        boolean judge = false;
                        // Only the first matching record is handled, because of the break at the
                        // end of the match. judge records whether any match was found.
                        for (; i < mFavoritesBeanList.size(); i++) {
                            if (mFavoritesBeanList.get(i).getPackageId().equals(collectBean.getObjectId())) {
                                judge = true;
                                if (mFavoritesBeanList.get(i).isStatus()) {
                                    mFavoritesBeanList.get(i).setStatus(false);
                                    // The record's status is saved without waiting, and the
                                    // counter update starts at once, independently of this save.
                                    mFavoritesBeanList.get(i).saveInBackground(new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                        }
                                    });
                                    // A count already at zero is not decremented, and in that case
                                    // no toast or label update follows.
                                    if (collectBean.getFavoritesNum() > 0) {
                                        collectBean.atomicAddInBackground("favoritesNum", -1, new DroiCallback<Boolean>() {
                                            @Override
                                            public void result(Boolean aBoolean, DroiError droiError) {
                                                if (droiError.isOk()) {
                                                    // The bean is saved after the atomic add succeeds.
                                                    // The toast and label run in the save callback,
                                                    // whatever its error.
                                                    int count = collectBean.getFavoritesNum();
                                                    collectBean.setFavoritesNum(count);
                                                    collectBean.saveInBackground(new DroiCallback<Boolean>() {
                                                        @Override
                                                        public void result(Boolean aBoolean, DroiError droiError) {
                                                            Toast.makeText(PictureDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                                                            // The label reads mCollectBean, which is the same
                                                            // object as collectBean when favourite is called
                                                            // from doClick.
                                                            mFavouriteText.setText(mCollectBean.getFavoritesNum() + "");
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }
                                } else if (!mFavoritesBeanList.get(i).isStatus()) {
                                    mFavoritesBeanList.get(i).setStatus(true);
                                    mFavoritesBeanList.get(i).saveInBackground(new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                        }
                                    });
                                    collectBean.atomicAddInBackground("favoritesNum", 1, new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                            if (droiError.isOk()) {
                                                int count = collectBean.getFavoritesNum();
                                                collectBean.setFavoritesNum(count);
                                                collectBean.saveInBackground(new DroiCallback<Boolean>() {
                                                    @Override
                                                    public void result(Boolean aBoolean, DroiError droiError) {
                                                        Toast.makeText(PictureDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                                        mFavouriteText.setText(mCollectBean.getFavoritesNum() + "");
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                                break;
                            }
                        }

                        Log.d("PictureDetail", judge + "");
                        if (!judge) {
                            Log.d("PictureDetail", "false");
                            // With no existing record, a new one is created: it links the user id,
                            // the collection id and a reference to the collection, and starts
                            // active.
                            final FavoritesBean favoritesBean = new FavoritesBean();
                            favoritesBean.setUserId(LoadUtil.isLoaded().getObjectId());
                            favoritesBean.setPackageId(collectBean.getObjectId());
                            favoritesBean.setCollectRef(collectBean);
                            favoritesBean.setStatus(true);
                            favoritesBean.saveInBackground(new DroiCallback<Boolean>() {
                                @Override
                                public void result(Boolean aBoolean, DroiError droiError) {

                                }
                            });
                            collectBean.atomicAddInBackground("favoritesNum", 1, new DroiCallback<Boolean>() {
                                @Override
                                public void result(Boolean aBoolean, DroiError droiError) {
                                    if (droiError.isOk()) {
                                        int count = collectBean.getFavoritesNum();
                                        collectBean.setFavoritesNum(count);
                                        collectBean.saveInBackground(new DroiCallback<Boolean>() {
                                            @Override
                                            public void result(Boolean aBoolean, DroiError droiError) {
                                                mFavouriteText.setText(mCollectBean.getFavoritesNum() + "");
                                                Toast.makeText(PictureDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Both are set in initBindView on the "praise" preferences file and used by the praise branch
     * of doClick.
     */
    SharedPreferences preferences = null;
    SharedPreferences.Editor editor = null;

}
