/*
 * Shows the signed-in user's own smiley packages in a two-column grid, with a header cell and a
 * separate view that both open a photo picker for creating a new package. onResume resets paging
 * and calls setData, which queries the backend for ten packages by this author per page. The query
 * callback keeps only packages whose image list is non-empty, then setAdapter builds the
 * header-wrapped adapter once and afterwards only refreshes it. Scrolling to the end while idle
 * asks for the next page and appends it, and the fields currentPage, neadClear and loading carry
 * that state between the scroll listener and the callback.
 */
package com.ixvirex.biaoqingdaquan.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseFragment;
import com.ixvirex.biaoqingdaquan.ui.discover.SmileyPackageDetailActivity;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.view.SpaceItemDecoration;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.ixvirex.sdk.core.DroiUser;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/*我的表情包*/
public class FragmentMySmileyPackage extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.create)
    LinearLayout mCreate;
    @BindView(R.id.linear)
    LinearLayout mLinearLayout;
    MultiItemTypeAdapter mMultiItemTypeAdapter;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    View mHeaderLinear;
    UserBean mUserBean;
    /**
     * Adapter position of the last visible grid cell, updated in onScrolled. The header sits at
     * position 0, so with 10 packages they occupy positions 1 to 10, and the last one is on screen
     * exactly when this equals the inner adapter's count of 10.
     */
    private int lastVisibleItem = 0;
    /**
     * Zero-based page index; the query offset is currentPage * 10, so page 2 starts at the 21st
     * package.
     */
    private int currentPage = 0;
    /**
     * True while a query of the list runs; a stop at the bottom then asks for no further page.
     */
    private boolean loading = false;
    //判断adapter数据是否需要清空
    boolean neadClear = true;

    /**
     * The list handed to the adapter; the query callback clears it and appends to it, then calls
     * notifyDataSetChanged on both adapters.
     */
    List<SmileyPackageBean> mSmileyPackageBeanList = new ArrayList<>();


    @Override
    public int getContentLayoutId() {
        return R.layout.fg_my_smileypackage;
    }

    /**
     * Both create views share one listener, so they act the same.
     */
    @Override
    public void initBindView(View rootView, Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        mHeaderLinear = getActivity().getLayoutInflater().inflate(R.layout.header_fg_my_smileypackage, null);
        LinearLayout createHeader = (LinearLayout) mHeaderLinear.findViewById(R.id.create_header);

        MyOnClickListener myOnClickListener = new MyOnClickListener();
        createHeader.setOnClickListener(myOnClickListener);
        mCreate.setOnClickListener(myOnClickListener);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2Px(getActivity(), 16f), 2));
        // The load-more check runs only when scrolling stops, so one fling asks for at most one
        // page.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Needs an adapter here, because getItemCount is read before any null check;
                // setData always builds one through setAdapter before scrolling can happen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && lastVisibleItem == mMultiItemTypeAdapter.getItemCount()) {
                    // When the grid cannot scroll up it is already at the top, so the whole list
                    // fits on screen and there is no further page to fetch.
                    if (!recyclerView.canScrollVertically(-1)) {//recyclerView不能向下滑动
                        return;
                    }
                    Log.d("hxt", "goon");
                    currentPage++;
                    // A next page is appended to the list, not put in place of it.
                    neadClear = false;
                    setData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                Log.d("hxt", lastVisibleItem + "-------");
                Log.d("hxt", mMultiItemTypeAdapter.getItemCount() + "============");
            }
        });
    }

    /**
     * Reloads from the first page on every resume, such as returning from the picker or the detail
     * screen, so edits made elsewhere show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        //重置
        neadClear = true;
        currentPage = 0;
        setData();
    }

    /**
     * Also refreshes mUserBean, which setData reads for the author id right after this call, so
     * the check must come first.
     */
    private boolean isLoaded() {
        mUserBean = DroiUser.getCurrentUser(UserBean.class);
        return mUserBean != null && mUserBean.isAuthorized() && !mUserBean.isAnonymous();
    }

    /**
     * The first call, made before any adapter exists, shows mLinearLayout instead of the grid;
     * every later path switches back to the grid.
     */
    private void setData() {
        if (mMultiItemTypeAdapter == null) {
            mLinearLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLinearLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        if (isLoaded()) {
            // The page this query asks for. A reply for another page than the current one is
            // from a query that a reload has since replaced, and is dropped.
            final int page = currentPage;
            loading = true;
            // Limits results to packages whose author id matches the current user.
            DroiCondition cond = DroiCondition.cond("author._Id", "EQ", mUserBean.getObjectId());

            DroiQuery query = DroiQuery.Builder.newBuilder().query(SmileyPackageBean.class).where(cond)
                    .offset(currentPage * 10).limit(10)
                    .orderBy("_ModifiedTime", false)
                    .build();
            query.runQueryInBackground(new DroiQueryCallback<SmileyPackageBean>() {
                @Override
                public void result(List<SmileyPackageBean> list, DroiError droiError) {
                    if (page != currentPage) {
                        return;
                    }
                    // Cleared only by the reply for the current page; a dropped stale reply leaves
                    // loading set until the current query answers.
                    loading = false;
                    if (droiError.isOk()) {
                        if (neadClear) {
                            mSmileyPackageBeanList.clear();
                        }
                        // Packages whose fileUrl parses to a null or empty list are skipped, so a
                        // page of 10 may add fewer than 10 items; MySmileyPackageDelagate reads
                        // the first image without a check and relies on this.
                        for (int i = 0; i < list.size(); i++) {
                            String fileUrl = list.get(i).getFileUrl();
                            List<String> fileList = JsonHelper.parserJson2List(fileUrl, new TypeToken<ArrayList<String>>() {
                            }.getType());
                            if (fileList != null && fileList.size() > 0) {
                                mSmileyPackageBeanList.add(list.get(i));
                            }
                        }
                        Log.d("hxt", mSmileyPackageBeanList.size() + "++++++++++");
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mLinearLayout.setVisibility(View.GONE);
                        setAdapter();
                    } else {
                        // A failed query also empties the list, so an error while loading a later
                        // page hides the pages already shown.
                        showToast("请检查网络~~");
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mLinearLayout.setVisibility(View.GONE);
                        mSmileyPackageBeanList.clear();
                        setAdapter();
                    }
                }
            });
        } else {
            // With no signed-in user the grid shows only the header.
            mRecyclerView.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            mSmileyPackageBeanList.clear();
            setAdapter();
        }
    }

    /**
     * The first call builds the adapters and attaches them to the grid; later calls just redraw
     * the same list.
     */
    private void setAdapter() {
        if (mMultiItemTypeAdapter == null) {
            mMultiItemTypeAdapter = new MultiItemTypeAdapter(getActivity(), mSmileyPackageBeanList);
            mMultiItemTypeAdapter.addItemViewDelegate(new MySmileyPackageDelagate(getActivity()));
        } else {
            //刷新数据
            mMultiItemTypeAdapter.notifyDataSetChanged();
        }

        if (mHeaderAndFooterWrapper == null) {
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mMultiItemTypeAdapter);
            mHeaderAndFooterWrapper.addHeaderView(mHeaderLinear);
            mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        } else {
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }

        // Set again on every call; the listener is always this fragment.
        mMultiItemTypeAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(getActivity(), SmileyPackageDetailActivity.class);
        intent.putExtra("showEdit", false);
        // position 0 is the header view
        intent.putExtra("smileyPackageBean", mSmileyPackageBeanList.get(position - 1));
        startActivity(intent);
    }

    /**
     * Returns false, so long presses are not consumed.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.create_header:
                case R.id.create:
                    // The picker is started with the activity, so that activity receives its
                    // result; it allows up to 9 photos in 4 columns, with GIFs shown.
                    if (isLoaded()) {
                        PhotoPicker.builder()
                                .setPhotoCount(9)
                                .setGridColumnCount(4)
                                .setPopupWindowEnabled(true)
                                .setShowGif(true)
                                .start(getActivity());
                    } else {
                        Toast.makeText(getActivity(), "需要登录才能创建表情包哦", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
