/*
 * Shows one image package: it takes the package passed in the intent, reads it again from the
 * backend by object id, then fills a two-column image grid topped by a header (author, image
 * count, view count) and sets the bottom bar's share, favourite and praise counts. Control runs
 * initBindView → searchData → initRecyclerView → setHeadData and setAdapter, and the click
 * handlers read whatever mSmileyPackageBean holds at that moment. Bar taps reach doClick:
 * favourite toggles the user's favourite record and moves the package's favourite count, praise
 * adds one per device as tracked in the "praise" preferences, and share opens a share sheet.
 * Tapping a grid image shares that image, and the header's download text downloads the whole
 * package.
 */
package com.ixvirex.biaoqingdaquan.ui.recommend;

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
import com.ixvirex.biaoqingdaquan.dao.baasbean.FavoritesBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.ui.login.LoginActivity;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.ItemUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.LoadUtil;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.biaoqingdaquan.view.DividerGridItemDecoration;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PictureDetailActivity extends BaseActivity {


    /**
     * Static, so every instance of this activity shares it; favourite replaces it with each query
     * result for the logged-in user, so it holds only the last result seen.
     */
    private static List<FavoritesBean> mFavoritesBeanList = new ArrayList<>();
    /**
     * Starts as the copy from the intent and is replaced by the server copy in searchData; every
     * displayed count and every click handler reads it.
     */
    SmileyPackageBean mSmileyPackageBean;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Innermost layer of the adapter chain built in setAdapter; the two wrappers below sit around
     * it.
     */
    CommonAdapter<String> mCommonAdapter;
    EmptyWrapper mEmptyWrapper;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    Intent mIntent;
    GridLayoutManager mGridLayoutManager;
    private View mHeaderView;
    private ImageView mUserImage;
    private TextView mUserName;
    private TextView mDownload;
    private TextView mCountText;
    private TextView mFavoriteCountText;
    private TextView mSeeCountText;
    @BindView(R.id.favourite_linear)
    LinearLayout mFavouriteLinear;
    @BindView(R.id.favourite)
    TextView mFavouriteText;
    @BindView(R.id.praise_linear)
    LinearLayout mPraiseLinear;
    @BindView(R.id.praise)
    TextView mPraiseText;
    /**
     * Image URLs of the package, parsed from its fileUrl JSON; the grid adapter is built on this
     * list and share uses its first entry as the preview.
     */
    List<String> mFileList = new ArrayList<>();
    @BindView(R.id.share)
    TextView mShareText;
    @BindView(R.id.share_linear)
    LinearLayout mShareLinear;

    /**
     * Reads the package under the "smileyPackageBean" extra, which must be present or getTitle
     * throws, shows its title, opens the praise preferences and starts the server query.
     */
    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.VISIBLE);
        mIntent = getIntent();
        mSmileyPackageBean = (SmileyPackageBean) mIntent.getSerializableExtra("smileyPackageBean");
        setTitle(mSmileyPackageBean.getTitle());
        // The "praise" preferences file maps a package object id to true once this device has
        // praised that package. doClick reads it, and a praise may be tapped before the query
        // below has returned.
        preferences = getSharedPreferences("praise", MODE_PRIVATE);
        editor = preferences.edit();
        searchData();
    }

    /**
     * Filters on _Id equal to the package's object id; the callback uses only list.get(0) and
     * builds the grid, header and counts only after that row arrives.
     */
    private void searchData() {
        DroiCondition cond = DroiCondition.cond("_Id", "EQ", mSmileyPackageBean.getObjectId());
        DroiQuery query = DroiQuery.Builder.newBuilder().query(SmileyPackageBean.class)
                .where(cond).build();
        query.runQueryInBackground(new DroiQueryCallback<SmileyPackageBean>() {
            @Override
            public void result(List<SmileyPackageBean> list, DroiError droiError) {
                // On an error, or when the package is no longer on the server, nothing is built,
                // so the grid and header stay empty.
                if (droiError.isOk() && !list.isEmpty()) {
                    mSmileyPackageBean = list.get(0);
                    initRecyclerView();
                }
            }
        });

    }

    private void initRecyclerView() {
        // Two columns; setAdapter sizes each cell to about half the screen width.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this,
                R.drawable.shape_recycler_grid_divider));

        // Inflated without a parent; setAdapter hands it to HeaderAndFooterWrapper, which shows it
        // above the images.
        mHeaderView = getLayoutInflater().inflate(R.layout.header_activity_picturedetail,
                null);
        mUserImage = (ImageView) mHeaderView.findViewById(R.id.user_image);
        mUserName = (TextView) mHeaderView.findViewById(R.id.user_name);
        mDownload = (TextView) mHeaderView.findViewById(R.id.download_text);
        mCountText = (TextView) mHeaderView.findViewById(R.id.count_text);
        mFavoriteCountText = (TextView) mHeaderView.findViewById(R.id.favorite_count_text);
        mSeeCountText = (TextView) mHeaderView.findViewById(R.id.see_count_text);
        // The bottom-bar counts come from the server copy as it was at query time, turned into
        // text with +"".
        mShareText.setText(mSmileyPackageBean.getShareNum()+"");
        mFavouriteText.setText(mSmileyPackageBean.getFavoritesNum()+"");
        Log.d("hxt",""+mSmileyPackageBean.getPraisenum());
        mPraiseText.setText(mSmileyPackageBean.getPraisenum()+"");
        mFileList = JsonHelper.parserJson2List(mSmileyPackageBean.getFileUrl(), new TypeToken<ArrayList<String>>() {}.getType());
        // A missing or empty fileUrl parses to null: a package with no images.
        if (mFileList == null) {
            mFileList = new ArrayList<>();
        }
        // setHeadData reads mFileList.size() for the count text, so it must run after the list is
        // parsed; setAdapter also builds on that list.
        setHeadData();
        setAdapter();
        // The download action is wired only once data has loaded, and it passes the server copy of
        // the package.
        mDownload.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ItemUtil.downloadAll(mSmileyPackageBean);
                    }
                }
        );

    }

    private void setHeadData() {
        // The avatar is requested at dip2Px(36) pixels a side; with no author an empty URL is
        // passed with the same default drawable, and a fixed name is shown.
        int w_header = UIUtils.dip2Px(this, 36);
        if(mSmileyPackageBean.getAuthor()!=null){
            Log.d("hxt",""+mSmileyPackageBean.getAuthor().getHeadImgUrl());
            GlideUtil.loadCompressPicture(this, mSmileyPackageBean.getAuthor().getHeadImgUrl(), mUserImage, w_header, w_header, R.drawable.ic_user_default);
            mUserName.setText(mSmileyPackageBean.getAuthor().getUserName());
        }else{
            GlideUtil.loadCompressPicture(this, "", mUserImage, w_header, w_header, R.drawable.ic_user_default);
            mUserName.setText("圣的神斗士");
        }

        // For example, 12 parsed URLs give "共 12 个表情".
        mCountText.setText("共 " + mFileList.size() + " 个表情");
        mSeeCountText.setText(mSmileyPackageBean.getWatchNum() + "");
    }

    /**
     * Builds the adapter chain once: CommonAdapter holds the images, EmptyWrapper wraps it, and
     * HeaderAndFooterWrapper adds the header and is the one set on the RecyclerView. On a later
     * call each existing layer is only told to refresh.
     */
    private void setAdapter() {

        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_simple_imageview, mFileList) {
                @Override
                protected void convert(ViewHolder holder, final String s, int position) {

                    final ImageView imageView = holder.getView(R.id.imageview);

                    //设置图片大小
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The cell side is half of (screen width minus dip2Px(16)); e.g. getWidth 1080
                    // and dip2Px(16) 48 give (1080 - 48) / 2 = 516 pixels.
                    int w = (UIUtils.getWidth(PictureDetailActivity.this) - UIUtils.dip2Px(PictureDetailActivity.this, 16)) / 2;
                    lp.height = lp.width = w;
                    imageView.setLayoutParams(lp);
                    //设置加载图片
                    w = (UIUtils.getWidth(PictureDetailActivity.this) - UIUtils.dip2Px(PictureDetailActivity.this, 16 * 2)) / 2;
                    GlideUtil.loadCompressPicture(PictureDetailActivity.this, s, imageView, w, w, R.drawable.ic_picturedetail_default);
                    // Tapping an image shares that single URL, passed as both of ShareImage's
                    // string arguments.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Util.ShareImage(mContext,s,s);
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
            // The header is added only when the wrapper is first created, so it appears once.
            mHeaderAndFooterWrapper.addHeaderView(mHeaderView);
            mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        } else {
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picturedetail;
    }

    /**
     * Handles the three bottom-bar taps, wired by the generated view binding; until the server
     * query returns, each case works on the intent copy of the package.
     */
    @OnClick({R.id.favourite_linear,R.id.share_linear,R.id.praise_linear})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.favourite_linear:

                favourite(mSmileyPackageBean);

                break;

            case R.id.praise_linear:
                // The key is the package object id as a string; a missing entry reads as false,
                // meaning this device has not praised the package yet.
                boolean flag = preferences.getBoolean(mSmileyPackageBean.getObjectId()+"",false);
                if(flag){
                    Toast.makeText(this, "你已经点过赞了，不能再点了", Toast.LENGTH_SHORT).show();
                }else if(!flag){
                    // Adds 1 to praisenum on the server; the device is marked as having praised
                    // only when the call returns true with no error, so after a failed call praise
                    // is offered again.
                    mSmileyPackageBean.atomicAddInBackground("praisenum", 1, new DroiCallback<Boolean>() {
                        @Override
                        public void result(Boolean aBoolean, DroiError droiError) {
                            if (aBoolean && droiError.isOk()) {
                                // commit writes synchronously, so the mark is stored before the
                                // success toast appears.
                                editor.putBoolean(mSmileyPackageBean.getObjectId()+"",true);
                                editor.commit();
                                mPraiseText.setText(mSmileyPackageBean.getPraisenum()+"");
                                Log.d("hxt--------",mSmileyPackageBean.getPraisenum()+"");
                                Toast.makeText(PictureDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;

            case R.id.share_linear:
                try {
                    // The title is URL-encoded as UTF-8 for the query string, and a null title is
                    // sent as an empty string; UTF-8 is a required Java charset, so the catch
                    // below is not reached in practice.
                    String title = URLEncoder.encode(mSmileyPackageBean.getTitle() != null ? mSmileyPackageBean.getTitle() : "", "UTF-8");
                    // Uses the first image as the preview; there is none before the data has
                    // loaded or for a package without files.
                    String image = mFileList.isEmpty() ? null : mFileList.get(0);
                    // The share link carries the package id, type=package, the encoded title and
                    // the preview image URL; the bean itself is also passed to ShareUrl.
                    Util.ShareUrl(this, mSmileyPackageBean.getTitle(), image, "http://share.example/DouTu/newh5/DouTouW/?package=" + mSmileyPackageBean.getObjectId()
                            + "&type=package&title=" + title + "&pic=" + image,null,mSmileyPackageBean);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Opened in initBindView; every successful praise writes through this editor.
     */
    SharedPreferences preferences = null;
    SharedPreferences.Editor editor = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so the share SDK can finish its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Shows the loaded share count plus one whatever the request and result codes are; the
        // addition happens before the string join, so 7 shows "8", and since the bean is not
        // changed, later results still show 8.
        mShareText.setText(mSmileyPackageBean.getShareNum()+1+"");
    }


    /**
     * Toggles the logged-in user's favourite for the given package: without a login it opens
     * LoginActivity; otherwise it loads the user's favourite records, flips the status of the one
     * for this package or creates one, and moves the package's favoritesNum by one to match.
     */
    public void favourite(final SmileyPackageBean smileyPackageBean) {
        // isLoaded returns the logged-in user or null; it is called again below instead of being
        // stored.
        if (LoadUtil.isLoaded() == null) {
            Toast.makeText(this, "登录之后才能收藏", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {

            // Fetches every favourite record of this user, not only this package's, and searches
            // them on the device.
            DroiCondition cond = DroiCondition.cond("userId", "EQ", LoadUtil.isLoaded().getObjectId());
            DroiQuery query = DroiQuery.Builder.newBuilder().query(FavoritesBean.class)
                    .where(cond).build();
            query.runQueryInBackground(new DroiQueryCallback<FavoritesBean>() {
                @Override
                public void result(List<FavoritesBean> list, DroiError droiError) {
                    // On a query error nothing happens and no message is shown.
                    if (droiError.isOk()) {
                        boolean flag = false;
                        mFavoritesBeanList = list;
                        for (int i = 0; i < mFavoritesBeanList.size(); i++) {

                            // Matches by package id; the loop breaks at the first match, so only
                            // one record is toggled even if several exist.
                            if (mFavoritesBeanList.get(i).getPackageId().equals(smileyPackageBean.getObjectId())) {
                                flag = true;
                                // Currently favourited: set status false and save it without
                                // checking the result, then subtract one from favoritesNum only
                                // when the loaded count is above zero; at zero no toast or count
                                // update follows.
                                if (mFavoritesBeanList.get(i).isStatus()) {
                                    mFavoritesBeanList.get(i).setStatus(false);
                                    mFavoritesBeanList.get(i).saveInBackground(new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                        }
                                    });
                                    if (smileyPackageBean.getFavoritesNum() > 0) {
                                        smileyPackageBean.atomicAddInBackground("favoritesNum", -1, new DroiCallback<Boolean>() {
                                            @Override
                                            public void result(Boolean aBoolean, DroiError droiError) {
                                                if (droiError.isOk()) {
                                                    int count = smileyPackageBean.getFavoritesNum();
                                                    smileyPackageBean.setFavoritesNum(count);
                                                    smileyPackageBean.saveInBackground(new DroiCallback<Boolean>() {
                                                        @Override
                                                        public void result(Boolean aBoolean, DroiError droiError) {
                                                            Toast.makeText(PictureDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                                                            mFavouriteText.setText(mSmileyPackageBean.getFavoritesNum()+"");
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }


                                } else if (!mFavoritesBeanList.get(i).isStatus()) {
                                    // A record that had been unfavourited: set status true again
                                    // and add one to favoritesNum; the toast and new count appear
                                    // once the package save returns, whatever its result.
                                    mFavoritesBeanList.get(i).setStatus(true);
                                    mFavoritesBeanList.get(i).saveInBackground(new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                        }
                                    });
                                    smileyPackageBean.atomicAddInBackground("favoritesNum", 1, new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {
                                            if (droiError.isOk()) {
                                                int count = smileyPackageBean.getFavoritesNum();
                                                smileyPackageBean.setFavoritesNum(count);
                                                smileyPackageBean.saveInBackground(new DroiCallback<Boolean>() {
                                                    @Override
                                                    public void result(Boolean aBoolean, DroiError droiError) {
                                                        Toast.makeText(PictureDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                                        mFavouriteText.setText(mSmileyPackageBean.getFavoritesNum()+"");
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }

                                break;
                            }
                        }
                        // No record for this package yet: create one with the user id, package id,
                        // package reference and status true, then add one to favoritesNum as in
                        // the branch above.
                        if (!flag) {
                            Log.d("hxt","false");
                            FavoritesBean favoritesBean = new FavoritesBean();
                            favoritesBean.setUserId(LoadUtil.isLoaded().getObjectId());
                            favoritesBean.setPackageId(smileyPackageBean.getObjectId());
                            favoritesBean.setPackageRef(smileyPackageBean);
                            favoritesBean.setStatus(true);
                            favoritesBean.saveInBackground(new DroiCallback<Boolean>() {
                                @Override
                                public void result(Boolean aBoolean, DroiError droiError) {
                                }
                            });
                            smileyPackageBean.atomicAddInBackground("favoritesNum", 1, new DroiCallback<Boolean>() {
                                @Override
                                public void result(Boolean aBoolean, DroiError droiError) {
                                    if (droiError.isOk()) {
                                        int count = smileyPackageBean.getFavoritesNum();
                                        smileyPackageBean.setFavoritesNum(count);
                                        smileyPackageBean.saveInBackground(new DroiCallback<Boolean>() {
                                            @Override
                                            public void result(Boolean aBoolean, DroiError droiError) {
                                                Toast.makeText(PictureDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                                mFavouriteText.setText(mSmileyPackageBean.getFavoritesNum()+"");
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


}
