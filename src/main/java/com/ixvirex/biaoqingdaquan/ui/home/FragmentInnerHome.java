/*
 * Shows one category's collections as a paged, pull-to-refresh list, with a banner carousel above
 * it when the tab position is 0. initBindView reads the category and position from the arguments
 * and wires refresh and scroll-to-bottom paging. It then either restores the saved list or posts a
 * first load. getData queries ten relation rows per page through DroiQuery and appends or replaces
 * entries in mList, while getBannerData fills bannerBeanList for the header. Each change to these
 * lists is followed by setAdapter, which builds the adapter chain once and afterwards only
 * notifies it.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.BannerBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.RelativeInCollectAndCategory;
import com.ixvirex.biaoqingdaquan.dao.eventbus.AddNewConversationBean;
import com.ixvirex.biaoqingdaquan.ui.adapter.HomeRecyclerViewAdapter;
import com.ixvirex.biaoqingdaquan.ui.base.BaseFragment;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.LogUtil;
import com.ixvirex.biaoqingdaquan.view.DividerItemDecoration;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.google.gson.reflect.TypeToken;
import com.tmall.ultraviewpager.UltraViewPager;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 分类页的子碎片
 */
public class FragmentInnerHome extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Adapter chain: emptyWrapper wraps mAdapter, and on position 0 the header wrapper wraps
     * emptyWrapper; the outermost one is the one set on the RecyclerView.
     */
    HomeRecyclerViewAdapter mAdapter;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    EmptyWrapper emptyWrapper;

    /**
     * Rows shown. onDestroy sets it to null, and the query callbacks test for that to drop late
     * results.
     */
    List<CollectBean> mList = new ArrayList<CollectBean>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * Category id matched against the categoryId column in getData's query.
     */
    private String childId;
    /**
     * Tab position from the arguments; 0 adds the banner header, which shifts every adapter
     * position by one.
     */
    private int fragmentPosition = 0;
    private View headerView;
    /**
     * Zero-based page; getData skips currentPage*10 rows, so page 2 asks for rows 20 to 29.
     */
    private int currentPage = 0;
    /**
     * Last visible adapter position, updated while scrolling and read once scrolling stops.
     */
    private int lastVisibleItem = 0;
    /**
     * True when the next accepted result replaces mList instead of being appended to it.
     */
    private boolean needClear = true;
    /**
     * True while a query of the list runs; a stop at the bottom then asks for no further page.
     */
    private boolean loading = false;
    private Type typeOfT;
    private boolean stopThread = false;
    /**
     * Banners shown by the header pager; saved and restored together with the list.
     */
    private List<BannerBean> bannerBeanList = new ArrayList<BannerBean>();


    @Override
    public void initBindView(View root, Bundle savedInstanceState) {

        setTitleLayoutVisible(View.GONE);

        // Without arguments, childId stays null and fragmentPosition keeps 0, so the banner header
        // is used.
        if (getArguments() != null) {
            childId = getArguments().getString("childId");
            fragmentPosition = getArguments().getInt("position");
        }


        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 0, makes the next result replace the list, and
                // reloads the banners too.
                currentPage = 0;
                needClear = true;
                getData();
                getBannerData();
                LogUtil.e("Refresh:getData");
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //获取最后一个item的position
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(
                    RecyclerView recyclerView, int newState) {

                // Paging starts only when scrolling stops, no query is running, the last row of
                // the outermost adapter is visible and the list can still scroll up, so a list
                // that fits the screen never pages. Example: header plus 10 rows gives 11 items;
                // last visible position 10 makes 10 + 1 == 11.
                super.onScrollStateChanged(recyclerView, newState);

                //newstate是指RecyclerView的状态，0为停止且触屏已经放开状态 ，1为敲拖状态，2为惯性滚动状态
                //lastvisibleitem+1等于adapter的总数说明已经滑到了最底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && lastVisibleItem + 1 == recyclerView.getAdapter().getItemCount()
                        && recyclerView.canScrollVertically(-1)) {
                    //加载更多
                    currentPage++;
                    // Pages after the first are appended; getData reads needClear when its result
                    // arrives, and drops a result that a refresh has overtaken.
                    needClear = false;
                    getData();
                    LogUtil.e("loadmore:getData");

                }
            }

        });


        // Kept in a field because the scroll listener reads the last visible position from it.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.shape_home_divider));

        // The guard keeps a re-created view from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        typeOfT = new TypeToken<ArrayList<String>>() {
        }.getType();

        // Only position 0 inflates the banner header; on other positions headerView stays null.
        if (fragmentPosition == 0) {

            headerView = getActivity().getLayoutInflater().inflate(R.layout.header_home_banner, null);

        }


        // A saved state with rows is shown at once without a query; an empty or missing saved list
        // falls back to the same first load as a fresh start.
        if (savedInstanceState != null) {
            List<CollectBean> newList = (List<CollectBean>) savedInstanceState.getSerializable("list");
            currentPage = savedInstanceState.getInt("currentPage");
            if (newList != null && newList.size() > 0) {
                mList.clear();
                mList.addAll(newList);

                if (fragmentPosition == 0) {
                    List<BannerBean> bannerList = (List<BannerBean>) savedInstanceState.getSerializable("banner");
                    if (bannerList != null && bannerList.size() > 0) {
                        bannerBeanList.clear();
                        bannerBeanList.addAll(bannerList);
                        HeaderBannerAdapter headerBannerAdapter = new HeaderBannerAdapter(getActivity(), bannerBeanList);
                        ((UltraViewPager) headerView.findViewById(R.id.ultra_viewpager)).setAdapter(headerBannerAdapter);
                    }
                }
                setAdapter();

            } else {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(true);
                        }

                        getData();
                        if (fragmentPosition == 0) {

                            getBannerData();
                        }

                    }
                });
            }
        } else {
            // Posted, so it runs after initBindView returns and setAdapter below has attached the
            // adapters; the spinner stays on until getData's result arrives.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {

                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }

                    getData();
                    if (fragmentPosition == 0) {

                        getBannerData();
                    }
                }
            });

        }


        // Clears the Glide loads of every image in a recycled row's grid, so rows that scrolled
        // away release their images.
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                //回收时清除Glide加载的图片
                GridView gridView = (GridView) holder.itemView.findViewById(R.id.grid_view);
                if (gridView != null) {
                    for (int i = 0; i < gridView.getChildCount(); i++) {
                        View child = gridView.getChildAt(i);
                        if (child != null) {
                            View imageView = child.findViewById(R.id.imageview);
                            if (imageView != null) {

                                Glide.clear(imageView);
                            }
                        }
                    }
                }

            }
        });


        // Attaches the adapter chain, empty on a fresh start; on a restore, setAdapter already
        // ran, so this call only notifies.
        setAdapter();


    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //不可见时清理Glide内存缓存
        if (!isVisibleToUser && isAdded()) {
            // Glide's memory cache is shared by the whole app, so hiding this page clears cached
            // images for every screen; isAdded keeps getActivity from being null here.
            Glide.get(getActivity()).clearMemory();
        }
    }


    /**
     * Saves rows, page and banners for initBindView to restore; the lists are written as
     * Serializable, so their beans must be serializable for the bundle to be written.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mList != null) {

            outState.putSerializable("list", (Serializable) mList);
            outState.putInt("currentPage", currentPage);
            if (bannerBeanList != null) {

                outState.putSerializable("banner", (Serializable) bannerBeanList);
            }
        }
    }

    /**
     * Builds mAdapter, emptyWrapper around it and, on position 0, the header wrapper around that,
     * each only once, replacing the RecyclerView's adapter with the outer wrapper. Later calls
     * notify each level that exists instead.
     */
    private void setAdapter() {

        if (mAdapter == null) {
            mAdapter = new HomeRecyclerViewAdapter(getActivity(), mList);

        } else {
            mAdapter.notifyDataSetChanged();

        }
        if (emptyWrapper == null) {
            emptyWrapper = new EmptyWrapper(mAdapter);
            emptyWrapper.setEmptyView(R.layout.view_empty_home);
            recyclerView.setAdapter(emptyWrapper);

        } else {
            emptyWrapper.notifyDataSetChanged();
        }

        if (fragmentPosition == 0) {
            if (headerAndFooterWrapper == null) {
                headerAndFooterWrapper = new HeaderAndFooterWrapper(emptyWrapper);
                headerAndFooterWrapper.addHeaderView(headerView);

                recyclerView.setAdapter(headerAndFooterWrapper);
            } else {
                headerAndFooterWrapper.notifyDataSetChanged();
            }
        }


        // Set again on each call; onItemClick gets positions of the outermost adapter, header
        // included.
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, mList is null, which the pending query callbacks test before touching views.
        EventBus.getDefault().unregister(this);
        recyclerView = null;
        swipeRefreshLayout = null;
        mList = null;
        mAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page time is reported to both DroiAnalytics and MobclickAgent and ended again in
        // onPause.
        DroiAnalytics.onFragmentStart(getActivity(), getClass().getSimpleName());
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        stopThread = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopThread = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        DroiAnalytics.onFragmentEnd(getActivity(), getClass().getSimpleName());
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


    /**
     * A new-conversation event resets paging and empties the list, shown at once, then reloads
     * page 0. needClear is left as it was.
     */
    @Subscribe
    public void onEventMainThread(AddNewConversationBean addNewConversationBean) {

        currentPage = 0;
        mList.clear();
        setAdapter();
        getData();

    }


    /**
     * Loads currentPage of the category's relation rows, newest first, ten per page, and merges
     * their collections into mList; loading stays true until an accepted reply arrives.
     */
    public void getData() {
        // The page this query asks for. A reply for another page than the current one is from a
        // query that a refresh has since replaced, and is dropped.
        final int page = currentPage;
        loading = true;
        DroiCondition cond = DroiCondition.cond("categoryId", "EQ", childId);
        // Ordered by creation time descending; page n skips n*10 rows.
        DroiQuery query = DroiQuery.Builder.newBuilder()
                .query(RelativeInCollectAndCategory.class)
                .where(cond)
                .orderBy("_CreationTime", false)
                .offset(currentPage * 10)
                .limit(10)
                .build();

        query.runQueryInBackground(new DroiQueryCallback<RelativeInCollectAndCategory>() {
            @Override
            public void result(List<RelativeInCollectAndCategory> list, DroiError droiError) {

                // The fragment was destroyed while the query ran.
                if (mList == null || page != currentPage) {
                    return;
                }
                loading = false;
                // The spinner stops for each accepted reply, including load-more and empty ones.
                swipeRefreshLayout.setRefreshing(false);
                if (droiError.isOk()) {
                    // An empty page changes nothing: mList is kept even on a refresh, and
                    // currentPage keeps its value.
                    if (list.size() > 0) {
                        if (needClear) {
                            mList.clear();
                        }
                        for (RelativeInCollectAndCategory r : list) {

                            CollectBean collectBean = r.getCollectRef();

                            // Only collections that exist, have a title and have status true are
                            // shown, so a page can add fewer than ten rows.
                            if (collectBean != null && collectBean.getTitle() != null && collectBean.isStatus() == true) {
                                mList.add(collectBean);
                            }
                        }
                        setAdapter();
                    }
                } else {
                    // A next page that failed is asked for again at the next stop at the bottom.
                    if (page > 0) {
                        currentPage--;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    showToast("失败：网络不可用");
                }

            }
        });
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fg_inner_home;

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        //因为加了header所以跳转要做判断
        Intent intent = new Intent(getActivity(), CollectDetailActivity.class);
        // On position 0 the header holds adapter position 0, so position 1 maps to mList.get(0).
        if (fragmentPosition == 0) {
            intent.putExtra("collect", mList.get(position - 1));

        } else {
            intent.putExtra("collect", mList.get(position));

        }


        startActivity(intent);

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returns true, so the long press is consumed and nothing else happens.
        return true;

    }


    /**
     * Loads banners with location 1 and status true, replaces bannerBeanList and gives the pager a
     * new adapter; an empty or failed reply keeps the old banners.
     */
    public void getBannerData() {

        DroiCondition cond1 = DroiCondition.cond("location", "EQ", 1);
        DroiCondition cond2 = DroiCondition.cond("status", "EQ", true);
        DroiQuery query = DroiQuery.Builder.newBuilder().query(BannerBean.class).where(cond1.and(cond2)).build();
        query.runQueryInBackground(new DroiQueryCallback<BannerBean>() {
            @Override
            public void result(List<BannerBean> list, DroiError droiError) {

                if (mList == null) {
                    return;
                }
                if (droiError.isOk()) {
                    if (list != null && list.size() > 0) {
                        bannerBeanList.clear();
                        bannerBeanList.addAll(list);
                        HeaderBannerAdapter headerBannerAdapter = new HeaderBannerAdapter(getActivity(), bannerBeanList);
                        ((UltraViewPager) headerView.findViewById(R.id.ultra_viewpager)).setAdapter(headerBannerAdapter);
                        setAdapter();
                    }
                } else {
                    showToast("网络有误，请检查网络~~~");
                }


            }
        });
    }


    /**
     * Pager over the list it is given, held by reference; each page is a full-size ImageView that
     * also serves as the page's key object.
     */
    private class HeaderBannerAdapter extends PagerAdapter {

        private Context mContext;
        private List<BannerBean> mBannerList;

        public HeaderBannerAdapter(Context context, List<BannerBean> bannerList) {

            mContext = context;
            mBannerList = bannerList;

        }

        @Override
        public int getCount() {
            return mBannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            GlideUtil.loadBannerImg(mContext, mBannerList.get(position).getUrl(), imageView);

            // A click logs a HomeBannerOnClick event with the banner title, then acts on the
            // banner type; a type other than 0, 1, 2 or 4 only logs the event.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //统计banner点击
                    String eventId = "HomeBannerOnClick";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("banner", mBannerList.get(position).getTitle());

                    DroiAnalytics.onEvent(getActivity(), eventId, map);
                    MobclickAgent.onEvent(getActivity(), eventId, map);

                    int type = mBannerList.get(position).getType();
                    String content = mBannerList.get(position).getAndroidContent();
                    String link = mBannerList.get(position).getLink();
                    String title = mBannerList.get(position).getTitle();


                    if (type == 0) {

                        // Type 0: finds collections whose title equals androidContent and opens
                        // the newest match, with a progress dialog while the query runs.
                        DroiCondition cond = DroiCondition.cond("title", "EQ", content);
                        DroiQuery query = DroiQuery.Builder.newBuilder()
                                .query(CollectBean.class)
                                .where(cond)
                                .orderBy("_CreationTime", false)
                                .build();

                        showProgress();
                        query.runQueryInBackground(new DroiQueryCallback<CollectBean>() {
                            @Override
                            public void result(List<CollectBean> list, DroiError droiError) {
                                dismissProgress();

                                if (droiError.isOk()) {
                                    if (list != null && list.size() > 0) {
                                        CollectBean collectBean = list.get(0);
                                        Intent intent = new Intent(getActivity(), CollectDetailActivity.class);
                                        intent.putExtra("collect", collectBean);
                                        startActivity(intent);
                                    } else {
                                        showToast("跳转失败：没有数据");
                                    }
                                } else {
                                    showToast("网络在开小差，请检查网络~~~");
                                }

                            }
                        });


                    } else if (type == 1) {

                        // Type 1: androidContent is the address opened in WebViewActivity.
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", content);
                        intent.putExtra("title", mBannerList.get(position).getTitle());
                        startActivity(intent);

                    } else if (type == 2) {
                        //已安装则打开应用，否则打开网页
                        try {
                            // Type 2: androidContent is a package name; getPackageInfo throws
                            // NameNotFoundException when the package is not installed, so the
                            // catch opens link in WebViewActivity instead.
                            if (getActivity().getPackageManager().getPackageInfo(content, 0) != null) {

                                Intent LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(content);
                                startActivity(LaunchIntent);
                            } else {

                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("url", link);
                                intent.putExtra("title", title);
                                startActivity(intent);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", link);
                            intent.putExtra("title", title);
                            startActivity(intent);
                        }

                    } else if (type == 4) {

                        // Type 4: androidContent is passed to the parent FragmentHome's
                        // switchFragment.
                        FragmentHome fragmentHome = (FragmentHome) getParentFragment();
                        fragmentHome.switchFragment(content);

                    }
                }
            });

            ViewGroup par = (ViewGroup) imageView.getParent();
            if (par != null) {
                par.removeView(imageView);
            }
            // Added at match-parent size; destroyItem removes it from the container again.
            container.addView(imageView, lp);

            return imageView;
        }
    }


}
