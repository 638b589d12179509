/*
 * Shows a pull-to-refresh list of smiley packages, read page by page from the Droi cloud store,
 * under a header with up to three banner pictures and a button that opens the ranking screen. A
 * refresh resets the page to 0 and asks for the banners and the first page; it starts from
 * onResume, from the swipe gesture, and once after the list is set up. Each background callback
 * fills its own list and calls setAdapter, which builds or redraws the adapter chain. Stopping the
 * scroll at the last item asks for the next page and appends it. The callbacks share currentPage,
 * needClear and loading, which decide whether a reply replaces the list, extends it or is dropped.
 */
package com.ixvirex.biaoqingdaquan.ui.onlook;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.BannerBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseFragment;
import com.ixvirex.biaoqingdaquan.ui.home.WebViewActivity;
import com.ixvirex.biaoqingdaquan.ui.recommend.PictureDetailActivity;
import com.ixvirex.biaoqingdaquan.ui.recommend.PostDetailActivity;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.ItemUtil;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.view.DividerItemDecoration;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiPreference;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class FragmentOnlook extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener {
    private static final String TAG = "FragmentOnlook";
    /**
     * Rows per list query; the query offset is page times this, so page 3 starts at row 30.
     */
    private static final int PAGE_LIMIT = 10;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * The adapter chain: mMultiItemTypeAdapter draws the packages, mEmptyWrapper wraps it, and
     * mHeaderAndFooterWrapper puts mHeaderView at position 0 and is the only one set on the
     * RecyclerView.
     */
    EmptyWrapper mEmptyWrapper;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    LinearLayoutManager mLinearLayoutManager;
    MultiItemTypeAdapter mMultiItemTypeAdapter;
    /**
     * Backing list of the inner adapter. It is changed in place, so the adapter sees new rows once
     * it is notified.
     */
    List<SmileyPackageBean> mSmileyPackageBeanList = new ArrayList<>();
    /**
     * After a reply this may become a subList view capped at three banners; GoToDetailActivity
     * reads it by header-picture index.
     */
    List<BannerBean> mBannerBeanList = new ArrayList<>();

    private View mHeaderView;
    private TextView mTextView;
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;
    private TextView mRankButton;
    /**
     * When true, the next successful list reply replaces the list; when false, it is appended.
     * Refreshes set it true and next-page loads set it false; it is read when the reply arrives,
     * not when the query is sent.
     */
    private boolean needClear = true;
    /**
     * Zero-based page of the latest list query. A next-page load raises it by one, every refresh
     * resets it to 0, and a failed next page lowers it again.
     */
    private int currentPage = 0;
    /**
     * True while a query of the list runs; a stop at the bottom then asks for no further page.
     */
    private boolean loading = false;

    /**
     * Adapter position of the last visible row, counting the header. onScrolled keeps it current,
     * and it is compared with the item count when scrolling stops.
     */
    int mLastVisibleItem = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_onlook;
    }

    @Override
    public void initBindView(View convertView, Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        initSwipeRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the refresh until the RecyclerView's message queue runs, so the spinner
        // is set on an attached view. Every resume reloads the banners and page 0 from scratch,
        // replacing any pages loaded before.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                currentPage = 0;
                needClear = true;
                getHeaderData();
                getData();
            }
        });
        // Paired page-start calls for the two analytics libraries, both keyed by this class's
        // simple name.
        DroiAnalytics.onFragmentStart(getActivity(), getClass().getSimpleName());
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // The same reset as on resume: back to page 0 with clearing on, so the reply
                // replaces every page loaded so far.
                currentPage = 0;
                needClear = true;
                getHeaderData();
                getData();
            }
        });
    }

    private void initRecyclerView() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.shape_recycler_divider));

        // Inflated with no parent; it is added to the header wrapper only when setAdapter first
        // creates that wrapper.
        mHeaderView = getActivity().getLayoutInflater().inflate(R.layout.header_onlook, null);
        mTextView = (TextView) mHeaderView.findViewById(R.id.text);
        mImageView1 = (ImageView) mHeaderView.findViewById(R.id.image1);
        mImageView2 = (ImageView) mHeaderView.findViewById(R.id.image2);
        mImageView3 = (ImageView) mHeaderView.findViewById(R.id.image3);
        // Header text comes from a stored preference; when it is missing or empty, the layout's
        // own text stays.
        String onlookText = DroiPreference.instance().getString("onlookText");
        if (onlookText != null && !onlookText.equals("")) {
            mTextView.setText(onlookText);
        }
        mRankButton = (TextView) mHeaderView.findViewById(R.id.button);
        mRankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String EventRankButton = "RankButton";
                DroiAnalytics.onEvent(getActivity(), EventRankButton);
                MobclickAgent.onEvent(getActivity(), EventRankButton);

                Intent intent = new Intent(getActivity(), RankActivity.class);
                startActivity(intent);
            }
        });
        // First load once the list is set up, with the same steps as a refresh.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                currentPage = 0;
                needClear = true;
                getHeaderData();
                getData();
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // the header occupies position 0, so the last list item sits at getItemCount()
                if (mMultiItemTypeAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && !loading
                        && mLastVisibleItem == mMultiItemTypeAdapter.getItemCount() && mRecyclerView.canScrollVertically(-1)) {
                    // Example: page 0 fills positions 1 to 10, so the count is 10; stopping with
                    // position 10 visible sends page 1 at offset 10. canScrollVertically(-1) also
                    // requires that the list has moved away from the top, so a list that fits on
                    // one screen and has not been scrolled asks for no more.
                    currentPage++;
                    needClear = false;
                    Log.d("hxt", "==============");
                    getData();
                }
            }
        });
    }

    /**
     * The first call, from whichever query replies first, builds the chain innermost first and
     * sets only the outer wrapper on the RecyclerView. Later calls notify each layer in turn, so
     * both new rows and new header pictures are redrawn.
     */
    private void setAdapter() {
        if (mMultiItemTypeAdapter == null) {
            mMultiItemTypeAdapter = new MultiItemTypeAdapter<SmileyPackageBean>(getActivity(), mSmileyPackageBeanList);
            mMultiItemTypeAdapter.addItemViewDelegate(new PictureItemDelegate(getActivity()));
            mMultiItemTypeAdapter.addItemViewDelegate(new PostItemDelegate(getActivity()));
            mMultiItemTypeAdapter.addItemViewDelegate(new BigPictureItemDelegate(getActivity()));
            mMultiItemTypeAdapter.setOnItemClickListener(this);
        } else
            mMultiItemTypeAdapter.notifyDataSetChanged();

        if (mEmptyWrapper == null)
            mEmptyWrapper = new EmptyWrapper(mMultiItemTypeAdapter);
        else
            mEmptyWrapper.notifyDataSetChanged();

        if (mHeaderAndFooterWrapper == null) {
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mEmptyWrapper);
            mHeaderAndFooterWrapper.addHeaderView(mHeaderView);
            mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        } else
            mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * Sends one background query for currentPage: packages with status true and showType 1, 2 or
     * 3, newest first by creation time, PAGE_LIMIT rows from offset currentPage times PAGE_LIMIT.
     */
    private void getData() {
        // The page this query asks for. A reply for another page than the current one is from a
        // query that a refresh has since replaced, and is dropped.
        final int page = currentPage;
        // Stays true until the reply for this page is handled, so no further next-page request
        // goes out while this one runs.
        loading = true;

        //条件
        DroiCondition SelectCaseCond0 = DroiCondition.cond("status", "EQ", true);
        DroiCondition SelectCaseCond1 = DroiCondition.cond("showType", "EQ", 1);
        DroiCondition SelectCaseCond2 = DroiCondition.cond("showType", "EQ", 2);
        DroiCondition SelectCaseCond3 = DroiCondition.cond("showType", "EQ", 3);
        // Built as status AND (showType 1 OR 2 OR 3).
        DroiCondition SelectCaseCond = SelectCaseCond0.and(SelectCaseCond1.or(SelectCaseCond2).or(SelectCaseCond3));

        //查询
        DroiQuery query = DroiQuery.Builder.newBuilder().
                query(SmileyPackageBean.class).
                where(SelectCaseCond).
                offset(currentPage * PAGE_LIMIT).
                limit(PAGE_LIMIT).
                orderBy("_CreationTime", false).//倒序
                build();

        query.runQueryInBackground(new DroiQueryCallback<SmileyPackageBean>() {
            @Override
            public void result(List<SmileyPackageBean> results, DroiError droiError) {
                Log.d("hxt=========", "" + results.size());
                if (page != currentPage) {
                    return;
                }
                loading = false;
                if (droiError.isOk()) {
                    // A refresh clears before adding; a next page only appends, so page 1 puts
                    // rows 11 to 20 after the first ten.
                    if (needClear)
                        mSmileyPackageBeanList.clear();
                    mSmileyPackageBeanList.addAll(results);
                    Log.d("hxt---------", "" + mSmileyPackageBeanList.size());
                    setAdapter();
                } else {
                    // A next page that failed is asked for again at the next stop at the bottom.
                    if (page > 0) {
                        // Example: page 2 fails, so currentPage drops back to 1; the next stop at
                        // the bottom raises it to 2 and asks for offset 20 again. A failed page 0
                        // keeps the page at 0 and the old rows.
                        currentPage--;
                    }
                    showToast("网络有误，请检查网络");
                    Log.d(TAG, "" + droiError.getCode());
                    Log.d("hxt", droiError.toString());
                }
                // Stops the spinner on success and on failure alike. A dropped stale reply returns
                // earlier and leaves the spinner to the newer query.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Loads banners whose location is 0 and status is true. Only a successful, non-empty reply
     * changes the header, so an empty reply keeps the pictures and targets already shown.
     */
    private void getHeaderData() {

        //条件
        DroiCondition SelectCaseCond0 = DroiCondition.cond("location", "EQ", 0);
        DroiCondition SelectCaseCond1 = DroiCondition.cond("status", "EQ", true);
        DroiCondition SelectCaseCond = SelectCaseCond0.and(SelectCaseCond1);

        //查询
        DroiQuery query = DroiQuery.Builder.newBuilder().
                query(BannerBean.class).
                where(SelectCaseCond).
                build();

        query.runQueryInBackground(new DroiQueryCallback<BannerBean>() {
            @Override
            public void result(List<BannerBean> results, DroiError droiError) {
                if (droiError.isOk()) {
                    if (results != null && results.size() > 0) {
                        mBannerBeanList.clear();
                        mBannerBeanList.addAll(results);
                        // Keeps the first three in reply order; any extra banners are never shown.
                        if (mBannerBeanList.size() > 3)
                            mBannerBeanList = mBannerBeanList.subList(0, 3);

                        // Each picture gets a third of the screen width left after 56dp of
                        // margins. For example, a 1080px screen where 56dp is 168px gives (1080 -
                        // 168) / 3 = 304px, with a height of 90dp.
                        int w = (UIUtils.getWidth(getActivity()) - UIUtils.dip2Px(getActivity(), 56)) / 3;
                        int h = UIUtils.dip2Px(getActivity(), 90);

                        // The trim above only caps the list at three and never pads it: with one or
                        // two banners the other pictures show the placeholder.
                        GlideUtil.loadCompressPicture(getActivity(), mBannerBeanList.get(0).getUrl(), mImageView1, w, h, R.drawable.topic_default);
                        GlideUtil.loadCompressPicture(getActivity(), mBannerBeanList.size() > 1 ? mBannerBeanList.get(1).getUrl() : null, mImageView2, w, h, R.drawable.topic_default);
                        GlideUtil.loadCompressPicture(getActivity(), mBannerBeanList.size() > 2 ? mBannerBeanList.get(2).getUrl() : null, mImageView3, w, h, R.drawable.topic_default);

                        // Listeners are set again on each reply. They pass only an index, so a
                        // click reads whichever banners the list holds at that moment.
                        mImageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String EventFragmentOnlookBanner1 = "FragmentOnlookBanner1";
                                DroiAnalytics.onEvent(getActivity(), EventFragmentOnlookBanner1);
                                MobclickAgent.onEvent(getActivity(), EventFragmentOnlookBanner1);
                                GoToDetailActivity(0);
                            }
                        });

                        mImageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String EventFragmentOnlookBanner2 = "FragmentOnlookBanner2";
                                DroiAnalytics.onEvent(getActivity(), EventFragmentOnlookBanner2);
                                MobclickAgent.onEvent(getActivity(), EventFragmentOnlookBanner2);
                                GoToDetailActivity(1);
                            }
                        });

                        mImageView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String EventFragmentOnlookBanner3 = "FragmentOnlookBanner3";
                                DroiAnalytics.onEvent(getActivity(), EventFragmentOnlookBanner3);
                                MobclickAgent.onEvent(getActivity(), EventFragmentOnlookBanner3);
                                GoToDetailActivity(2);
                            }
                        });

                        // Redraws the header through the adapter chain, or creates the chain if
                        // the list reply has not come yet.
                        setAdapter();
                    }
                } else {
                    showToast("网络有误，请检查网络");
                    Log.d(TAG, "" + droiError.getCode());
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

        Intent intent = new Intent();
        int type = mSmileyPackageBeanList.get(position - 1).getType();
        SmileyPackageBean smileyPackageBean = mSmileyPackageBeanList.get(position - 1);
        intent.putExtra("smileyPackageBean", smileyPackageBean);
        switch (type) {
            case 0: {
                ComponentName cn = new ComponentName(getActivity(), PictureDetailActivity.class);
                intent.setComponent(cn);
                break;
            }
            case 1: {
                ComponentName cn = new ComponentName(getActivity(), PostDetailActivity.class);
                intent.setComponent(cn);
                break;
            }
            default: {
                break;
            }
        }
        ItemUtil.look(smileyPackageBean);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    /**
     * position is a banner index from 0 to 2, tied to the three header images; a picture with no
     * banner behind it does nothing.
     */
    private void GoToDetailActivity(int position) {
        if (position >= mBannerBeanList.size()) {
            return;
        }
        int type = mBannerBeanList.get(position).getType();
        String content = mBannerBeanList.get(position).getAndroidContent();
        String url = mBannerBeanList.get(position).getLink();
        String title = mBannerBeanList.get(position).getTitle();
        // Type 0 looks up the collection whose title equals the banner's Android content and opens
        // the newest match. Type 1 opens the banner's link in the web view with its title. Any
        // other type does nothing.
        if (type == 0) {
            //条件
            DroiCondition SelectCaseCond = DroiCondition.cond("title", "EQ", content);

            //查询
            DroiQuery query = DroiQuery.Builder.newBuilder().
                    query(CollectBean.class).
                    where(SelectCaseCond).
                    orderBy("_CreationTime", false).//倒序
                    build();

            query.runQueryInBackground(new DroiQueryCallback<CollectBean>() {
                @Override
                public void result(List<CollectBean> results, DroiError droiError) {
                    if (droiError.isOk()) {
                        Log.d("hxt", "" + results);
                        if (results != null && results.size() > 0) {
                            CollectBean collectBean = results.get(0);
                            Intent intent;
                            // These detail screens are the classify ones, which take a
                            // "collectBean" extra; they are not the recommend screens used for
                            // list items. Show type 2 goes to the picture detail, and anything
                            // else to the post detail.
                            if (collectBean.getShowType() == 2)
                                intent = new Intent(getActivity(), com.ixvirex.biaoqingdaquan.ui.classify.PictureDetailActivity.class);
                            else
                                intent = new Intent(getActivity(), com.ixvirex.biaoqingdaquan.ui.classify.PostDetailActivity.class);
                            intent.putExtra("collectBean", collectBean);
                            getActivity().startActivity(intent);
                        } else {
                            // The lookup succeeded but found no collection with that title, so
                            // nothing opens.
                            Toast.makeText(getContext(), "跳转失败，没有数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "网络有误，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (type == 1) {//网页
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            getActivity().startActivity(intent);
        }
    }
}
