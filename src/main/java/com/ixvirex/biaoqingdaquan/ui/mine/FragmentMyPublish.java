/*
 * Shows, in a three-column grid, the smiley packages that the signed-in user authored and marked
 * as published, fetched ten at a time through the Droi SDK, and lets each one be shared,
 * downloaded or opened. onResume checks the current user and either reloads page zero through
 * searchData or shows a login prompt whose button starts LoginActivity. The searchData callback
 * fills mSmileyPackageBeanList, which setAdapter hands to the adapter by reference. Stopping the
 * scroll on the last item asks for the next page with neadClear off, so that page is appended.
 * Tapping an item with a single image opens a bottom popup of share and download buttons, and any
 * other item opens the package detail screen.
 */
package com.ixvirex.biaoqingdaquan.ui.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvirex.biaoqingdaquan.MyApplication;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseFragment;
import com.ixvirex.biaoqingdaquan.ui.discover.SmileyPackageDetailActivity;
import com.ixvirex.biaoqingdaquan.ui.login.LoginActivity;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.biaoqingdaquan.view.DividerGridItemDecoration;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.ixvirex.sdk.core.DroiUser;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FragmentMyPublish extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.no_loaded_linear)
    LinearLayout mNoLoadedLinear;
    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.text)
    TextView mTextView;
    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private int lastVisibleItem = 0;//最后一个可见Item
    private int currentPage = 0;//当前页数
    /**
     * True while a query of the list runs; a stop at the bottom then asks for no further page.
     */
    private boolean loading = false;
    /**
     * Set again by every isLoaded call. searchData reads its object id, so it depends on an
     * earlier isLoaded call that found a user.
     */
    UserBean mUserBean;
    /**
     * When true, the next successful reply replaces the list, and when false it is appended.
     * onResume and a finished download set it true with currentPage 0; load-more sets it false.
     */
    boolean neadClear = true;
    /**
     * Created once in the constructor and given to the adapter by reference, so it is only ever
     * changed in place and the adapter sees each change after a notify.
     */
    List<SmileyPackageBean> mSmileyPackageBeanList;
    /**
     * Null until the first non-empty result. searchData treats null as a first load and shows the
     * loading placeholder instead of the grid.
     */
    MultiItemTypeAdapter mMultiItemTypeAdapter;
    /**
     * Kept so that the popup's click listener can dismiss the popup it belongs to.
     */
    PopupWindow mPopupWindow;

    public FragmentMyPublish() {
        mSmileyPackageBeanList = new ArrayList<>();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fg_my_publish;
    }

    @Override
    public void initBindView(View rootView, Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(), R.drawable.shape_detail_divider));
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pages only when the scroll has stopped, no query is running, the last adapter
                // position is visible and the list can still scroll up. A list that fits on one
                // screen therefore never asks for more. With 10 items, stopping with index 9
                // visible sets page 1, whose query uses offset 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading
                        && lastVisibleItem == mMultiItemTypeAdapter.getItemCount() - 1//当前页面最后一个可见
                        && recyclerView.canScrollVertically(-1)) {//列表未处于顶部
                    //加载更多
                    Log.d("hxt", "____________");
                    neadClear = false;
                    currentPage++;
                    searchData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Updated on every scroll step so that onScrollStateChanged can compare it with
                // the item count when the scroll stops.
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A signed-in user gets a full reload from page zero. Otherwise the list is emptied and
        // the adapter notified, so items from an earlier user are not left in the grid behind the
        // prompt.
        if (isLoaded()) {
            neadClear = true;
            currentPage = 0;
            searchData();
        } else {
            mSmileyPackageBeanList.clear();
            if (mMultiItemTypeAdapter != null) {
                mMultiItemTypeAdapter.notifyDataSetChanged();
            }
            mRecyclerView.setVisibility(View.GONE);
            showLoginQuickly();
        }
    }

    private boolean isLoaded() {
        // Side effect: stores the current user in mUserBean, which searchData and onActivityResult
        // read afterwards.
        mUserBean = DroiUser.getCurrentUser(UserBean.class);
        return mUserBean != null && mUserBean.isAuthorized()
                && !mUserBean.isAnonymous();
    }

    private void showLoginQuickly() {
        mNoLoadedLinear.setVisibility(View.VISIBLE);
        mImageView.setImageResource(R.drawable.ic_loginface);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText("登录后才能查到我发布的表情");
        // The same button is also used by the empty-result state with another size, so each state
        // sets its own layout params. Here it is 108 by 30 dp with a 24 dp top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = UIUtils.dip2Px(getActivity(), 108);
        layoutParams.height = UIUtils.dip2Px(getActivity(), 30);
        layoutParams.setMargins(0, UIUtils.dip2Px(getActivity(), 24), 0, 0);
        mButton.setLayoutParams(layoutParams);
        mButton.setBackgroundResource(R.drawable.ic_loginquickly);
        mButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.button)
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                // The button serves both the login prompt and the empty state. It starts the login
                // screen only when no user is signed in, so in the empty state a tap does nothing
                // here.
                if (!isLoaded()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, FragmentMine.GO_TO_LOGIN);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isLoaded refreshes mUserBean after the login. The header views live in the host
        // activity's layout, so they are found through the activity. Dropping the adapter makes
        // the next searchData show the loading placeholder and build a new adapter.
        if (requestCode == FragmentMine.GO_TO_LOGIN && resultCode == LoginActivity.LOGIN_SUCCESS) {
            isLoaded();
            if (!TextUtils.isEmpty(mUserBean.getHeadImgUrl())) {

                GlideUtil.loadHeadImg(getActivity(), mUserBean.getHeadImgUrl(), (ImageView) getActivity().findViewById(R.id.circle_image));
            }
            if (!TextUtils.isEmpty(mUserBean.getUserName())) {
                ((TextView) getActivity().findViewById(R.id.name)).setText(mUserBean.getUserName());
            }
            mMultiItemTypeAdapter = null;
        }
    }

    private void searchData() {
        // The placeholder shows only on a first load. Later reloads and pages keep the grid
        // visible while the query runs.
        if (mMultiItemTypeAdapter == null) {
            mNoLoadedLinear.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.drawable.ic_empty);
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText("加载中...");
            mButton.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mNoLoadedLinear.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // The page this query asks for. A reply for another page than the current one is from a
        // query that a reload has since replaced, and is dropped.
        final int page = currentPage;
        loading = true;
        // Matches packages whose author id is the current user's object id and whose isPublish
        // flag is true.
        DroiCondition condition1 = DroiCondition.cond("author._Id",
                "EQ", mUserBean.getObjectId());
        DroiCondition condition2 = DroiCondition.cond("isPublish", "EQ", true);
        DroiCondition AndCondition = condition1.and(condition2);
        // Asks for 10 records starting at currentPage * 10, so page 2 covers records 20 to 29.
        // They are ordered by _ModifiedTime, with false passed as the flag.
        DroiQuery query = DroiQuery.Builder.newBuilder().query(SmileyPackageBean.class)
                .where(AndCondition)
                .offset(currentPage * 10)
                .limit(10)
                .orderBy("_ModifiedTime", false)
                .build();
        query.runQueryInBackground(new DroiQueryCallback<SmileyPackageBean>() {
            @Override
            public void result(List<SmileyPackageBean> list, DroiError droiError) {
                if (page != currentPage) {
                    return;
                }
                // Reached only by a reply for the current page. A stale reply returns early and
                // leaves loading as the newer query set it.
                loading = false;
                if (droiError.isOk()) {
                    if (neadClear) {
                        mSmileyPackageBeanList.clear();
                    }
                    // Keeps only packages whose file URL field parses as a JSON list holding at
                    // least one string, so a page of 10 records may add fewer items. The offset
                    // still counts every server record, so paging stays in step with the query.
                    for (int i = 0; i < list.size(); i++) {
                        String url = list.get(i).getFileUrl();
                        List<String> urls = JsonHelper.parserJson2List(url,
                                new TypeToken<ArrayList<String>>() {
                                }.getType());
                        if (urls != null && urls.size() > 0) {
                            mSmileyPackageBeanList.add(list.get(i));
                        }
                    }

                    // Empty only when nothing has been kept across all loaded pages. It then shows
                    // the create prompt with a 180 by 30 dp button and returns before setAdapter,
                    // so a null adapter stays null.
                    if (mSmileyPackageBeanList == null || mSmileyPackageBeanList.size() == 0) {
                        mNoLoadedLinear.setVisibility(View.VISIBLE);
                        mImageView.setImageResource(R.drawable.ic_creatlookface);
                        mTextView.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = UIUtils.dip2Px(getActivity(), 180);
                        layoutParams.height = UIUtils.dip2Px(getActivity(), 30);
                        layoutParams.setMargins(0, UIUtils.dip2Px(getActivity(), 12), 0, 0);
                        mButton.setLayoutParams(layoutParams);
                        mButton.setBackgroundResource(R.drawable.ic_fingplace);
                        mButton.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        return;
                    }
                    mNoLoadedLinear.setVisibility(View.GONE);
                    setAdapter();
                } else {
                    // The list is emptied even during paging, so any failure, including one on a
                    // later page, discards the pages already shown.
                    Log.d("ttt", "=======no network");
                    // The list is cleared, so the adapter, if any, is told and the grid is hidden
                    // behind the network message.
                    mSmileyPackageBeanList.clear();
                    if (mMultiItemTypeAdapter != null) {
                        mMultiItemTypeAdapter.notifyDataSetChanged();
                    }
                    mRecyclerView.setVisibility(View.GONE);
                    mNoLoadedLinear.setVisibility(View.VISIBLE);
                    mImageView.setImageResource(R.drawable.ic_empty);
                    mTextView.setVisibility(View.VISIBLE);
                    mTextView.setText("目前网络不佳，请查看网络");
                    mButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setAdapter() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // The adapter is built once around the shared list. After that, new data only needs a
        // notify.
        if (mMultiItemTypeAdapter == null) {
            mMultiItemTypeAdapter = new MultiItemTypeAdapter<>(getActivity(), mSmileyPackageBeanList);
            mMultiItemTypeAdapter.addItemViewDelegate(new MyPublishDelagate(getActivity()));
            mRecyclerView.setAdapter(mMultiItemTypeAdapter);
        } else {
            mMultiItemTypeAdapter.notifyDataSetChanged();
        }
        mMultiItemTypeAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Parsed again on tap. The result is not null, because only packages with a non-empty
        // parsed list are added to this list.
        String url = mSmileyPackageBeanList.get(position).getFileUrl();
        List<String> urls = JsonHelper.parserJson2List(url, new TypeToken<ArrayList<String>>() {
        }.getType());
        // A package with one image gets the quick-share popup for that image. Any other count
        // opens the detail screen with editing turned off.
        if (urls.size() == 1) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_smiley_detail_onclick, null);
            // The popup spans the screen width and is 120 dp tall, anchored to the bottom of the
            // screen.
            mPopupWindow = new PopupWindow(relativeLayout, UIUtils.getWidth(getActivity()),
                    UIUtils.dip2Px(getActivity(), 120));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // popupWindow隐藏时恢复屏幕正常透明度
                    setWindowAlpha(1.0f);
                }
            });
            mPopupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
            // Dims the whole window while the popup is open. The dismiss listener restores full
            // opacity however the popup closes.
            setWindowAlpha(0.2f);
            // One listener serves all four buttons. It picks the action by view id and always
            // carries the first image URL and the tapped package.
            PopupwindowOnClickListener listener = new PopupwindowOnClickListener(urls.get(0), mSmileyPackageBeanList.get(position));

            relativeLayout.findViewById(R.id.friendImage).setOnClickListener(listener);
            relativeLayout.findViewById(R.id.wechatImage).setOnClickListener(listener);
            relativeLayout.findViewById(R.id.QQImage).setOnClickListener(listener);
            relativeLayout.findViewById(R.id.downloadImage).setOnClickListener(listener);
        } else {
            Intent intent = new Intent(getActivity(), SmileyPackageDetailActivity.class);
            intent.putExtra("showEdit", false);
            intent.putExtra("smileyPackageBean", mSmileyPackageBeanList.get(position));
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the host activity's window, so the dimming covers the whole screen
        // and not just this fragment.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * A non-static inner class, because it needs the fragment's activity, mPopupWindow and
     * saveFile.
     */
    class PopupwindowOnClickListener implements View.OnClickListener {
        String mFileUrl;
        SmileyPackageBean mSmileyPackageBean;

        public PopupwindowOnClickListener(String fileUrl, SmileyPackageBean smileyPackageBean) {
            mFileUrl = fileUrl;
            mSmileyPackageBean = smileyPackageBean;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.friendImage:
                    Util.shareImage(getActivity(), mFileUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.wechatImage:
                    Util.shareEmoji2WX(getActivity(), mFileUrl);
                    break;
                case R.id.downloadImage:
                    // isFastClick throttles downloads. When it reports a fast repeat, only a toast
                    // is shown and nothing is downloaded.
                    if (Util.isFastClick()) {
                        Toast.makeText(MyApplication.getContext(),
                                "不能在一秒内连续下载", Toast.LENGTH_SHORT).show();
                    } else {
                        saveFile(mFileUrl, mSmileyPackageBean);
                    }
                    break;
                case R.id.QQImage:
                    Util.shareImage(getActivity(), mFileUrl, SHARE_MEDIA.QQ);
                    break;
            }
            // Every button closes the popup. Dismissing also fires the dismiss listener, which
            // restores the alpha as well.
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                setWindowAlpha(1.0f);
            }
        }
    }

    private void saveFile(String filePath, final SmileyPackageBean smileyPackageBean) {

        // Uses the current time in milliseconds as the name, so a time of 1234 ms gives 1234.gif,
        // placed under biaoqingdaquan/Saved in external storage.
        final String fileName = System.currentTimeMillis() + ".gif";

        OkHttpUtils//
                .get()//
                .url(filePath)//
                .build()//
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator + "biaoqingdaquan" + File.separator + "Saved", fileName)//
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Toast.makeText(getActivity(), "图片保存在/biaoqingdaquan/Saved 目录下", Toast.LENGTH_SHORT).show();
                        // Increments the local download count and saves it in the background
                        // without checking the result. The list is then reloaded from page zero.
                        int downloadNum = smileyPackageBean.getDownloadNum();
                        smileyPackageBean.setDownloadNum(++downloadNum);
                        smileyPackageBean.saveInBackground(new DroiCallback<Boolean>() {
                            @Override
                            public void result(Boolean aBoolean, DroiError droiError) {
                            }
                        });
                        neadClear = true;
                        currentPage = 0;
                        searchData(); //刷新列表数据
                        // The file is announced to the media scanner only when external storage is
                        // mounted, so that gallery apps can find it.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Log.d("ttt", response + "");
                            Uri uri = Uri.fromFile(response);
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            getActivity().sendBroadcast(scannerIntent);
                        }
                    }

                });
    }
}
