/*
 * Shows the posts of one category, taken from the serializable "category" extra, in a
 * pull-to-refresh list loaded ten items per page and ordered by creation time. A reload from page
 * 0 is posted once the list is set up, again on each onResume, and on each pull-down. Stopping the
 * scroll at the last item while no query is running asks for the next page. getData runs the query
 * in the background, and its callback replaces or extends mCollectBeanList. setAdapter then builds
 * the three-delegate adapter once and only notifies it afterwards. Tapping an item opens
 * PictureDetailActivity with that item.
 */
package com.ixvirex.biaoqingdaquan.ui.classify;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectCategoryBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.util.ItemUtil;
import com.ixvirex.biaoqingdaquan.view.DividerItemDecoration;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.umeng.socialize.UMShareAPI;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类的Activity
 */

public class ClassifyActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener {
    private static final String TAG = "ClassifyActivity";
    /**
     * Page size: page n starts at offset n * 10, so page 2 asks for items 20 to 29.
     */
    private static final int PAGE_LIMIT = 10;
    Intent mIntent;
    CollectCategoryBean mCollectCategoryBean;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * When true, the next successful reply replaces the list instead of appending to it. Refreshes
     * set it true and next-page loads set it false.
     */
    private boolean needClear = true;
    /**
     * Zero-based index of the page last asked for. getData also stamps each query with it so that
     * replies which no longer match can be dropped.
     */
    private int currentPage = 0;
    /**
     * True while a query of the list runs; a stop at the bottom then asks for no further page.
     */
    private boolean loading = false;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Updated on every scroll step and read only when the scroll stops.
     */
    int mLastVisibleItem = 0;

    List<CollectBean> mCollectBeanList = new ArrayList<>();
    MultiItemTypeAdapter mMultiItemTypeAdapter;
    EmptyWrapper mEmptyWrapper;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        mIntent = getIntent();
        // The "category" extra must be present, or the next line throws on a null bean.
        mCollectCategoryBean = (CollectCategoryBean) mIntent.getSerializableExtra("category");
        setTitle(mCollectCategoryBean.getName());
        initSwipeRefreshLayout();
        initRecyclerView();
    }

    //设置ReFreshing的显示
    @Override
    protected void onResume() {
        super.onResume();
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                // Going back to page 0 makes the reply replace the list. A next-page reply still
                // pending then no longer matches currentPage and is dropped.
                currentPage = 0;
                needClear = true;
                getData();
            }
        });
    }

    //初始化下拉刷新
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // Same reset as on resume, so a pull-down replaces the list and drops any pending
                // next-page reply.
                currentPage = 0;
                needClear = true;
                getData();
            }
        });

    }

    private void initRecyclerView() {
        mLinearLayoutManager = new LinearLayoutManager(ClassifyActivity.this);
        //设置linearLayoutManager，默认是VERTICAL类型
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // 添加分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(ClassifyActivity.this, LinearLayoutManager.VERTICAL,
                R.drawable.shape_recycler_divider));
        //调用一次下拉刷新，获取到我的列表数据
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                currentPage = 0;
                needClear = true;
                getData();
            }
        });
        //recyclerview的滚动监听，监控上拉加载
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //找到RecyclerViewd当前屏幕可显示的最后一个item的position，注意起始值为0
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            //滚动监听事件，监控是否滑动到底部
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当RecyclerView停止滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mMultiItemTypeAdapter != null && !loading
                        //当前屏幕可显示的最后一个item的position
                        && mLastVisibleItem + 1 == mMultiItemTypeAdapter.getItemCount()
                        // direction-正数判断底部，负数判断顶部
                        && mRecyclerView.canScrollVertically(-1) == true) {
                    // Advanced before the query runs; a failed reply steps it back.
                    currentPage++;
                    needClear = false;
                    getData();
                }
            }
        });
    }

    private void setAdapter() {

        // The adapter is built over mCollectBeanList itself, so later calls only need to notify it
        // after the list has changed.
        if (mMultiItemTypeAdapter == null) {
            mMultiItemTypeAdapter = new MultiItemTypeAdapter<>(this, mCollectBeanList);
            mMultiItemTypeAdapter.addItemViewDelegate(new PictureItemDelegate(this));
            mMultiItemTypeAdapter.addItemViewDelegate(new PostItemDelegate(this));
            mMultiItemTypeAdapter.addItemViewDelegate(new BigPictureItemDelegate(this));
            mMultiItemTypeAdapter.setOnItemClickListener(this);

        } else {
            mMultiItemTypeAdapter.notifyDataSetChanged();
        }
        // The recycler view gets the wrapper rather than the inner adapter, and it is set only
        // once. Both are notified on later calls.
        if (mEmptyWrapper == null) {
            mEmptyWrapper = new EmptyWrapper<>(mMultiItemTypeAdapter);
            mRecyclerView.setAdapter(mEmptyWrapper);
        } else {
            mEmptyWrapper.notifyDataSetChanged();
        }
    }

    private void getData() {
        Log.d("hxt", mCollectCategoryBean.getObjectId());
        // The page this query asks for. A reply for another page than the current one is from a
        // query that a refresh has since replaced, and is dropped.
        final int page = currentPage;
        loading = true;
        // Matches posts whose categoryids contain this category's object id.
        DroiCondition cond = DroiCondition.cond("categoryids", "CONTAINS", mCollectCategoryBean.getObjectId());
        DroiQuery query = DroiQuery.Builder.newBuilder().query(CollectBean.class).where(cond).offset(currentPage * PAGE_LIMIT).limit(PAGE_LIMIT).
                orderBy("_CreationTime", false).build();
        query.runQueryInBackground(new DroiQueryCallback<CollectBean>() {
            @Override
            public void result(List<CollectBean> list, DroiError droiError) {
                // A stale reply returns before touching loading, because the newer query set
                // loading and its own reply clears it. For example, if page 1 is pending and the
                // user refreshes, currentPage becomes 0 and the page-1 reply is ignored.
                if (page != currentPage) {
                    return;
                }
                loading = false;
                // A successful next-page reply is appended after the existing items. An empty
                // reply adds nothing, but it still refreshes the adapter.
                if (droiError.isOk()) {
                    if (needClear) {
                        mCollectBeanList.clear();
                    }
                    mCollectBeanList.addAll(list);
                    setAdapter();
                } else {
                    // A next page that failed is asked for again at the next stop at the bottom.
                    if (page > 0) {
                        currentPage--;
                    }
                    showToast("网络有误，请检查网络");
                    Log.d(TAG, droiError.toString());
                }
                // Stops the spinner after success and after failure alike, but not for dropped
                // replies.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    //item被点击显示大图片和详细信息的activity
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent();
        mCollectBeanList.get(position).getShowType();
        // The position indexes mCollectBeanList directly, since the adapter shows that list with
        // no extra rows.
        CollectBean collectBean = mCollectBeanList.get(position);
        // The bean travels as an intent extra, which the Intent API accepts only for Serializable
        // or Parcelable values.
        intent.putExtra("collectBean", collectBean);
        ComponentName componentName = new ComponentName(this, PictureDetailActivity.class);
        intent.setComponent(componentName);
        ItemUtil.look(collectBean);

        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unhandled.
        return false;
    }


    //-------------------第三方分享功能总结---------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to Umeng's share API so that share flows started from this screen
        // receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
