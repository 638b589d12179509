/*
 * Shows a recommended feed: a banner carousel as a header above a paged list of smiley-package
 * rows, both queried in the background from the backend. A pull, each resume and the first layout
 * reset currentPage to 0 and needClear to true, then ask for banners and the first page. Stopping
 * at the bottom asks for the next page, which is appended. The list and banner fields are shared
 * by reference with their adapters and changed in place. setAdapter builds the adapter chain on
 * its first call and afterwards only tells each layer to refresh.
 */
package com.ixvirex.biaoqingdaquan.ui.recommend;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.BannerBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.RelativeSmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.ui.adapter.HeaderBannerAdapter;
import com.ixvirex.biaoqingdaquan.ui.base.BaseFragment;
import com.ixvirex.biaoqingdaquan.util.ItemUtil;
import com.ixvirex.biaoqingdaquan.view.DividerItemDecoration;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.tmall.ultraviewpager.UltraViewPager;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class FragmentRecommend extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener {
    private static final String TAG = "FragmentRecommend";
    /**
     * Rows asked for per query; the offset is currentPage * PAGE_LIMIT, so page 2 asks for rows 21
     * to 30 of the ordered result.
     */
    private static final int PAGE_LIMIT = 10;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    MultiItemTypeAdapter mMultiItemTypeAdapter;
    EmptyWrapper mEmptyWrapper;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    LinearLayoutManager mLinearLayoutManager;
    private View mHeaderView;
    /**
     * Set by the caller before getData and read in its callback: true replaces the list (a
     * refresh), false appends to it (the next page).
     */
    private boolean needClear = true;
    /**
     * Zero-based page of the list query; raised by a stop at the bottom and lowered again when a
     * later page fails.
     */
    private int currentPage = 0;
    /**
     * True while a query of the list runs; a stop at the bottom then asks for no further page.
     */
    private boolean loading = false;
    /**
     * Position in the outer wrapped adapter, where the banner header is position 0.
     */
    int mLastVisibleItem = 0;

    private UltraViewPager mUltraViewPager;
    private HeaderBannerAdapter mHeaderBannerAdapter;

    /**
     * The same list object backs MultiItemTypeAdapter, so it is cleared and filled in place; index
     * i here is row i + 1 on screen because of the header.
     */
    List<RelativeSmileyPackageBean> mRelativeSmileyPackageBeanList = new ArrayList<>();
    /**
     * Backs HeaderBannerAdapter; replaced in place only when a banner query returns rows.
     */
    List<BannerBean> mBannerBeanList = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_recommend;
    }

    @Override
    public void initBindView(View rootView, Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        initSwipeRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the view's queue runs the reload after the view is attached, and it runs on
        // every resume, not only the first.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                //这句话的意思是当app再次启动该fragment时自动刷新一遍
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                currentPage = 0;
                needClear = true;
                getBannerData();
                getData();
            }
        });
        // Both analytics services are told the page started, keyed by the class's simple name.
        DroiAnalytics.onFragmentStart(getActivity(), this.getClass().getSimpleName());
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull resets paging like a fresh start, so the list reply replaces rather than appends.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                currentPage = 0;
                needClear = true;
                getBannerData();
                getData();
            }
        });
    }

    private void initRecyclerView() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL, R.drawable.shape_recycler_divider));

        // The banner header is built here but only enters the list when setAdapter first runs.
        mHeaderView = getActivity().getLayoutInflater().inflate(R.layout.header_home_banner, null);
        mUltraViewPager = (UltraViewPager) mHeaderView.findViewById(R.id.ultra_viewpager);
        mUltraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        mHeaderBannerAdapter = new HeaderBannerAdapter(getActivity(), mBannerBeanList);
        mUltraViewPager.setAdapter(mHeaderBannerAdapter);
        mUltraViewPager.initIndicator();
        mUltraViewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusResId(R.drawable.ic_bigcircle)
                .setNormalResId(R.drawable.ic_smallcircle);
        mUltraViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mUltraViewPager.getIndicator().build();
        mUltraViewPager.setInfiniteLoop(true);
        // Pages advance by themselves every 6000 ms and wrap from the last banner back to the
        // first.
        mUltraViewPager.setAutoScroll(6000);

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                currentPage = 0;
                needClear = true;
                getBannerData();
                getData();
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded during each scroll so the idle check below can tell whether the last
                // row is showing.
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // the header occupies position 0, so the last item sits at the inner adapter's count
                if (mMultiItemTypeAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && !loading
                        && mLastVisibleItem == (mMultiItemTypeAdapter.getItemCount())
                        && mRecyclerView.canScrollVertically(-1)) {
                    currentPage++;
                    // Makes the reply append to the rows already shown.
                    needClear = false;
                    getData();
                }
            }
        });
    }

    /**
     * Called from both query callbacks, so whichever reply comes first attaches the header and the
     * chain; an empty list still shows the empty wrapper under the banner.
     */
    private void setAdapter() {
        if (mMultiItemTypeAdapter == null) {
            mMultiItemTypeAdapter = new MultiItemTypeAdapter<>(getActivity(), mRelativeSmileyPackageBeanList);
            mMultiItemTypeAdapter.addItemViewDelegate(new PictureItemDelegate(getActivity()));
            mMultiItemTypeAdapter.addItemViewDelegate(new PostItemDelegate(getActivity()));
            mMultiItemTypeAdapter.addItemViewDelegate(new BigPictureItemDelegate(getActivity()));
            mMultiItemTypeAdapter.setOnItemClickListener(this);
        } else {
            mMultiItemTypeAdapter.notifyDataSetChanged();
        }

        if (mEmptyWrapper == null) {
            mEmptyWrapper = new EmptyWrapper<>(mMultiItemTypeAdapter);
        } else {
            mEmptyWrapper.notifyDataSetChanged();
        }

        if (mHeaderAndFooterWrapper == null) {
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mEmptyWrapper);
            mHeaderAndFooterWrapper.addHeaderView(mHeaderView);
            mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        } else {
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    private void getBannerData() {
        // Only banners whose location is 1 and whose status is true are shown.
        DroiCondition droiCondition = DroiCondition.cond("location", "EQ", 1);
        DroiCondition droiCondition1 = DroiCondition.cond("status", "EQ", true);
        droiCondition = droiCondition.and(droiCondition1);

        DroiQuery query = DroiQuery.Builder.newBuilder().query(BannerBean.class)
                .where(droiCondition)
                .build();
        query.runQueryInBackground(new DroiQueryCallback<BannerBean>() {
            @Override
            public void result(List<BannerBean> result, DroiError e) {
                if (e.isOk()) {
                    // 请求成功
                    if (result != null && result.size() > 0) {
                        mBannerBeanList.clear();
                        mBannerBeanList.addAll(result);
                        // The carousel's own pager adapter must be told, since setAdapter
                        // refreshes only the list chain.
                        mUltraViewPager.getViewPager().getAdapter().notifyDataSetChanged();
                        // Ensures the banner header is in the list even when the list reply has
                        // not come yet.
                        setAdapter();
                    }
                } else {
                    // 请求错误
                    showToast("\u7f51\u7edc\u6709\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                    Log.d(TAG, e.toString() + "");
                }
            }
        });
    }

    /**
     * Asks for rows with type 1 and smileyStatus true, newest modification first, one page at a
     * time.
     */
    private void getData() {
        // The page this query asks for. A reply for another page than the current one is from a
        // query that a refresh has since replaced, and is dropped.
        final int page = currentPage;
        // Blocks further next-page requests until this reply comes. A dropped stale reply leaves
        // this and the spinner to the current query's reply.
        loading = true;
        DroiCondition droiCondition = DroiCondition.cond("type", "EQ", 1);
        DroiCondition droiCondition1 = DroiCondition.cond("smileyStatus", "EQ", true);
        droiCondition = droiCondition.and(droiCondition1);

        DroiQuery query = DroiQuery.Builder.newBuilder().query(RelativeSmileyPackageBean.class)
                .where(droiCondition)
                .offset(currentPage * PAGE_LIMIT)
                .orderBy("_ModifiedTime", false)
                .limit(PAGE_LIMIT)
                .build();
        query.runQueryInBackground(new DroiQueryCallback<RelativeSmileyPackageBean>() {
            @Override
            public void result(List<RelativeSmileyPackageBean> result, DroiError e) {
                if (page != currentPage) {
                    return;
                }
                loading = false;
                if (e.isOk()) {
                    // 请求成功
                    if (needClear) {
                        mRelativeSmileyPackageBeanList.clear();
                    }
                    // A row is kept if its smiley package has show type 1, 2 or 3, or failing that
                    // if it has a collection; other rows are dropped, so a page of 10 may add
                    // fewer.
                    for (int i = 0; i < result.size(); i++) {
                        SmileyPackageBean mSmileyPackageBean = result.get(i).getSmileyRef();
                        CollectBean mCollectBean = result.get(i).getCollectionRef();

                        if (mSmileyPackageBean != null &&
                                (mSmileyPackageBean.getShowType() == 1 || mSmileyPackageBean.getShowType() == 2 || mSmileyPackageBean.getShowType() == 3)) {
                            mRelativeSmileyPackageBeanList.add(result.get(i));
                        } else if (mCollectBean != null) {
                            mRelativeSmileyPackageBeanList.add(result.get(i));
                        }
                    }

                    setAdapter();
                } else {
                    // 请求错误; a next page that failed is asked for again at the next stop at the
                    // bottom.
                    if (page > 0) {
                        // Example: if page 3 fails, currentPage goes back to 2, so the next stop
                        // at the bottom raises it to 3 again; page 0 stays 0.
                        currentPage--;
                    }
                    showToast("\u7f51\u7edc\u6709\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                    Log.d(TAG, e.getCode() + "");
                }
                // Runs for both success and error of the current reply, ending the pull or
                // first-load spinner.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent();
        SmileyPackageBean mSmileyPackageBean = mRelativeSmileyPackageBeanList.get(position - 1).getSmileyRef();
        CollectBean mCollectBean = mRelativeSmileyPackageBeanList.get(position - 1).getCollectionRef();

        if (mSmileyPackageBean != null) {
            int type = mRelativeSmileyPackageBeanList.get(position - 1).getSmileyRef().getType();
            intent.putExtra("smileyPackageBean", mSmileyPackageBean);
            // Type 0 opens the picture detail and type 1 opens the post detail. No screen shows
            // a package of any other type (listed when its row also carries a collection), so
            // the tap opens nothing.
            switch (type) {
                case 0: {//表情详情
                    ComponentName comp = new ComponentName(getActivity(), PictureDetailActivity.class);
                    intent.setComponent(comp);
                    break;
                }
                case 1: {//帖子详情
                    ComponentName comp = new ComponentName(getActivity(), PostDetailActivity.class);
                    intent.setComponent(comp);
                    break;
                }
                default:
                    return;
            }

            // The view is recorded before the detail screen opens.
            ItemUtil.look(mSmileyPackageBean);
        } else if (mCollectBean != null) {//表情详情
            intent.putExtra("collectBean", mCollectBean);
            // Collections open the picture detail screen of the classify package, not the
            // recommend one used for type 0.
            ComponentName comp = new ComponentName(getActivity(), com.ixvirex.biaoqingdaquan.ui.classify.PictureDetailActivity.class);
            intent.setComponent(comp);

            ItemUtil.look(mCollectBean);
        }

        // Every listed row passed the filter in getData, so one of the branches above has set a
        // component or returned.
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
