/*
 * Shows a header grid of banners and, under it, a paged list of smiley packages, both loaded from
 * backend queries. initBindView builds the header grid, starts the banner query in initData, and
 * wires the list so that the first layout, a pull-to-refresh, a tap on the error layout, onResume
 * and a stop at the bottom all call searchData. searchData reads and writes the shared fields
 * currentPage, neadClear and loading, then appends to or replaces mSmileyPackageBeanList.
 * setAdapter filters that list into realSmileyPackageBeanList and shows it through a chain of
 * wrappers that puts the grid at row 0. Taps on a banner open the app it names or its link, and
 * taps on a package open its detail screen.
 */
package com.ixvirex.biaoqingdaquan.ui.discover;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.BannerBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseFragment;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.view.DividerItemDecoration;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.ixvirex.sdk.core.DroiUser;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FragmentDiscover extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.fg_discover_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fg_discover_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    RelativeLayout mErrorRelativeLayout;

    /**
     * The header row: the grid is built once in initBindView and added as the only header in
     * setAdapter.
     */
    GridView headerGridView;
    View headerGridViewLinear;
    MyGridViewAdapter myGridViewAdapter;

    /**
     * These four lists run in parallel, one entry per banner, and initData fills them together, so
     * index i in each belongs to the same banner.
     */
    ArrayList<String> mItemPicture = new ArrayList<>();
    ArrayList<String> mItemText = new ArrayList<>();
    ArrayList<String> mItemPackageName = new ArrayList<>();
    ArrayList<String> mItemUrl = new ArrayList<>();
    MultiItemTypeAdapter mMultiItemTypeAdapter;
    EmptyWrapper emptyWrapper;
    HeaderAndFooterWrapper headerAndFooterWrapper;

    /**
     * Raw query results from every page loaded since the last reset, before any filtering.
     */
    List<SmileyPackageBean> mSmileyPackageBeanList = new ArrayList<>();
    /**
     * Recycler position of the last visible row, which counts the header at position 0.
     */
    private int lastVisibleItem = 0;
    private int currentPage = 0;
    /**
     * True while a query of the list runs; a stop at the bottom then asks for no further page.
     */
    private boolean loading = false;
    /**
     * True when the next successful reply replaces the list (page 0); false when it is appended (a
     * later page).
     */
    boolean neadClear = true;
    /**
     * The adapter's backing list; it is cleared and refilled in place, so the adapter sees the
     * change after a notify.
     */
    ArrayList<SmileyPackageBean> realSmileyPackageBeanList = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_discover2;
    }

    @Override
    public void initBindView(View inflate, Bundle savedInstanceState) {
        super.hideLeftIcon();
        super.setTitle("发现");
        // 填充headerview
        headerGridViewLinear = getActivity().getLayoutInflater().inflate(R.layout.discover_header_gridview, null);
        headerGridView = (GridView) headerGridViewLinear.findViewById(R.id.discover_header_gridview);
        myGridViewAdapter = new MyGridViewAdapter();
        headerGridView.setAdapter(myGridViewAdapter);
        MyOnItemClickListener myOnItemClickListener = new MyOnItemClickListener();
        headerGridView.setOnItemClickListener(myOnItemClickListener);
        // The banner query runs in the background while the list below is set up.
        initData();

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL, R.drawable.shape_home_divider));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted so that it runs on the UI thread once the current layout pass is done, and the
        // refresh spinner shows for the first load.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                neadClear = true;
                currentPage = 0;
                searchData();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                neadClear = true;
                currentPage = 0;
                searchData();
            }
        });
        mErrorRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                neadClear = true;
                currentPage = 0;
                searchData();
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The list has no adapter until its first page is shown.
                if (mMultiItemTypeAdapter == null) {
                    return;
                }
                Log.d("hxt",lastVisibleItem+"=======");
                Log.d("hxt",mMultiItemTypeAdapter.getItemCount()+"----");
                // Paging check, e.g. with 10 packages shown the rows are header 0 and packages 1
                // to 10, so a last visible position of 10 equals the inner adapter's count of 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading
                        && lastVisibleItem == mMultiItemTypeAdapter.getItemCount()) {
                    // 滑动到底部
                    if (recyclerView.canScrollVertically(-1)) {
                        // 能向上，则表示没在顶部
                        Log.d("hxt","____________");
                        neadClear = false;
                        currentPage++;
                        searchData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept for onScrollStateChanged, which only learns that scrolling has stopped.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Every resume reloads from page 0. The analytics page start here pairs with the end call in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        neadClear = true;
        currentPage = 0;
        searchData();
        DroiAnalytics.onFragmentStart(getActivity(),this.getClass().getSimpleName());
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        DroiAnalytics.onFragmentEnd(getActivity(),this.getClass().getSimpleName());
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * Rebuilds the filtered list from every page held so far. The adapter, EmptyWrapper and
     * HeaderAndFooterWrapper are each built once and only notified on later calls. The header
     * wrapper puts the grid at row 0, so package rows sit one position after their index in
     * realSmileyPackageBeanList.
     */
    public void setAdapter() {
        realSmileyPackageBeanList.clear();
        for (int i = 0; i < mSmileyPackageBeanList.size(); i++) {
            SmileyPackageBean smileyPackageBean = mSmileyPackageBeanList.get(i);
            // Skips packages that are unpublished or have status false, and those whose file list
            // is missing, empty or the literal "[]".
            if (smileyPackageBean.isPublish() && smileyPackageBean.isStatus() &&
                    !TextUtils.isEmpty(smileyPackageBean.getFileUrl()) && !smileyPackageBean.getFileUrl().equals("[]")) {
                realSmileyPackageBeanList.add(smileyPackageBean);
            }
        }
        if (mMultiItemTypeAdapter == null) {
            // Gets the same list instance that the loop above refills.
            mMultiItemTypeAdapter = new MultiItemTypeAdapter<>(getActivity(), realSmileyPackageBeanList);
            mMultiItemTypeAdapter.setOnItemClickListener(this);
            mMultiItemTypeAdapter.addItemViewDelegate(new SmileyItemDelagate(getActivity()));
            mMultiItemTypeAdapter.addItemViewDelegate(new SmileyPackageItemDelagate(getActivity()));
        } else {
            mMultiItemTypeAdapter.notifyDataSetChanged();
        }
        if (emptyWrapper == null) {
            // The empty view shows in place of the rows when the filtered list has nothing.
            emptyWrapper = new EmptyWrapper<>(mMultiItemTypeAdapter);
            emptyWrapper.setEmptyView(R.layout.view_empty_discover);
        } else {
            emptyWrapper.notifyDataSetChanged();
        }
        if (headerAndFooterWrapper == null) {
            headerAndFooterWrapper = new HeaderAndFooterWrapper<>(emptyWrapper);
            headerAndFooterWrapper.addHeaderView(headerGridViewLinear);
            // The recycler gets an adapter only here, so it has none until the first non-empty
            // page comes back.
            mRecyclerView.setAdapter(headerAndFooterWrapper);
        } else {
            headerAndFooterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Loads every banner and keeps only those at location 0, in the order the query returns them.
     * On failure or no rows, it shows a toast and the error layout and stops the refresh spinner.
     */
    private void initData() {
        final DroiQuery query = DroiQuery.Builder.newBuilder().query(BannerBean.class).build();
        query.runQueryInBackground(new DroiQueryCallback<BannerBean>() {
            @Override
            public void result(List<BannerBean> droiObjects, DroiError e) {
                if (e.isOk() && droiObjects != null && droiObjects.size() > 0) {
                    mErrorRelativeLayout.setVisibility(View.GONE);
                    mItemPicture.clear();
                    mItemText.clear();
                    mItemPackageName.clear();
                    mItemUrl.clear();
                    for (int i = 0; i < droiObjects.size(); i++) {
                        if (droiObjects.get(i).getLocation() == 0) {
                            mItemPicture.add(droiObjects.get(i).getUrl());
                            mItemText.add(droiObjects.get(i).getTitle());
                            mItemPackageName.add(droiObjects.get(i).getAndroidContent());
                            mItemUrl.add(droiObjects.get(i).getLink());
                        }
                    }
                    // The grid's count comes from mItemText, so this notify redraws it with the
                    // new entries.
                    myGridViewAdapter.notifyDataSetChanged();
                } else {
                    showToast("获取网络数据失败");
                    mErrorRelativeLayout.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Asks for one page of 10 packages with status true, newest first. Its offset is currentPage *
     * 10, e.g. page 2 gives offset 20 and limit 10, so rows 21 to 30.
     */
    private void searchData() {
        // The page this query asks for. A reply for another page than the current one is from a
        // query that a refresh has since replaced, and is dropped.
        final int page = currentPage;
        loading = true;
        DroiCondition droiCondition = DroiCondition.cond("status", "EQ", true);
        final DroiQuery droiQuery = DroiQuery.Builder.newBuilder().query(SmileyPackageBean.class).where(droiCondition)
                .orderBy("_CreationTime", false).offset(currentPage * 10).limit(10).build();
        droiQuery.runQueryInBackground(new DroiQueryCallback<SmileyPackageBean>() {
            @Override
            public void result(List<SmileyPackageBean> droiObjects, DroiError e) {
                if (page != currentPage) {
                    return;
                }
                // Set false only by a reply that is kept, so a dropped reply leaves the newer
                // query's flag alone.
                loading = false;
                // The clear runs before the result is checked, so after a failed refresh the raw
                // list is empty, while the shown rows stay until the next setAdapter.
                if (neadClear) {
                    mSmileyPackageBeanList.clear();
                }
                // Any non-empty page goes through setAdapter, even if the filter removes every row
                // on it.
                if (e.isOk() && droiObjects != null && droiObjects.size() > 0) {
                    mSmileyPackageBeanList.addAll(droiObjects);
                    setAdapter();
                    mErrorRelativeLayout.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                } else if (e.isOk() && !neadClear) {
                    // The page after the last one is empty: the shown list stays, and the next
                    // scroll to the bottom asks for this page again.
                    currentPage--;
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mErrorRelativeLayout.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Logs a click event with the banner's package name to both analytics services. It opens that
     * app when the package is installed, and otherwise opens the banner's link.
     */
    class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Guards against a position beyond the loaded banner lists.
            if (position < mItemPackageName.size()) {
                String event = "DiscoverBannerOnClick";
                HashMap<String,String> map = new HashMap<>();
                map.put("package",mItemPackageName.get(position));
                DroiAnalytics.onEvent(getActivity(),event,map);
                MobclickAgent.onEvent(getActivity(),event,map);
                try {
                    PackageManager pm = getContext().getPackageManager();
                    // 检查是否已安装，未安装时打开链接
                    pm.getPackageInfo(mItemPackageName.get(position), PackageManager.GET_ACTIVITIES);
                    doStartApplicationWithPackageName(mItemPackageName.get(position));
                    // The success toast shows only for this one package name.
                    if (mItemPackageName.get(position).equals("com.freeme.freemelite.odm")) {
                        Toast.makeText(getActivity(), "更换FreemeOS桌面成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    doStartApplicationWithUrl(mItemUrl.get(position));
                }
            }
        }
    }

    /**
     * 使用包名启动另一个app
     */
    private void doStartApplicationWithPackageName(String packagename) {
        // 通过包名获取此APP详细信息
        PackageInfo packageinfo = null;
        // Looks the package up again and returns without doing anything if it is not found.
        try {
            packageinfo = getContext().getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }
        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = getContext().getPackageManager().queryIntentActivities(
                resolveIntent, 0);

        Iterator<ResolveInfo> resolveinfoIterator = resolveinfoList.iterator();
        // Only the first launcher activity is used, and nothing starts if the package has none.
        ResolveInfo resolveinfo = resolveinfoIterator.hasNext() ? resolveinfoIterator.next() : null;
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            startActivity(intent);
        }
    }

    /**
     * 使用浏览器打开此链接
     */
    private void doStartApplicationWithUrl(String url) {
        // A null link, such as a banner with no link, opens nothing.
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * Shows one image per banner. getItem returns null, and getItemId is the position.
     */
    class MyGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItemText.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built on each call; for a recycled view it is replaced by the one
            // stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_fg_discover_gridview, null);
                convertView.setTag(holder);
                holder.image = (ImageView) convertView.findViewById(R.id.item_fg_discover_gridview_image);
                holder.text = (TextView) convertView.findViewById(R.id.item_fg_discover_gridview_text);
            } else if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            }
            // Shrinks the column count to the banner count when fewer banners are loaded, e.g. 2
            // banners in a 3-column grid become 2 columns. The count is never raised back.
            if (mItemPackageName.size() < headerGridView.getNumColumns()) {
                headerGridView.setNumColumns(mItemPackageName.size());
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each image is a fixed 168 by 72 dp, converted to pixels, and Glide loads it at that
            // same size.
            lp.width = UIUtils.dip2Px(getActivity(), 168.0);
            lp.height = UIUtils.dip2Px(getActivity(), 72.0);
            holder.image.setLayoutParams(lp);
            Glide.with(getActivity()).load(mItemPicture.get(position)).override(lp.width, lp.height).
                    diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.image);
            // The title is never shown, only the picture.
            holder.text.setVisibility(View.GONE);
            return convertView;
        }

        class ViewHolder {
            ImageView image;
            TextView text;
        }
    }

    /**
     * Subtracts 1 from the position to skip the header row. The detail screen gets the package and
     * a showEdit flag, which is true only when the package's author has the current user's object
     * id.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(getActivity(), SmileyPackageDetailActivity.class);
        if (realSmileyPackageBeanList.get(position - 1).getAuthor() != null &&
                realSmileyPackageBeanList.get(position - 1).getAuthor().getObjectId()
                        .equals(DroiUser.getCurrentUser(DroiUser.class).getObjectId())) {
            intent.putExtra("showEdit", true);
        } else {
            intent.putExtra("showEdit", false);
        }
        intent.putExtra("smileyPackageBean", realSmileyPackageBeanList.get(position - 1));
        startActivity(intent);
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
