/*
 * Shows the home screen: it fetches the category list in the background and, on success, fills a
 * pager with one child fragment per category plus a scrollable title strip bound to that pager.
 * The fragment, the pager adapter and the title strip adapter all read the same category list
 * object, so refilling it in place and notifying the adapter refreshes all of them. currentPage
 * tracks the page that back navigation is forwarded to, for web pages shown in the pager. The
 * floating button opens the visible category, the error view retries the fetch, and the search bar
 * opens search.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectCategoryBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CustomKeyBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseFragment;
import com.ixvirex.biaoqingdaquan.ui.base.BaseWebFragment;
import com.ixvirex.biaoqingdaquan.ui.classify.ClassifyActivity;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.view.MyViewPager;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FragmentHome extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    MyViewPager mViewPager;

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;

    @BindView(R.id.search_text)
    TextView mSearchText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    /**
     * Holds the loaded categories in page order; the pager adapter and title navigator keep a
     * reference to this same list, so it is refilled with clear and addAll rather than replaced.
     */
    private List<CollectCategoryBean> mTitleList = new ArrayList<>();
    private MyFragmentPagerAdapter mAdapter;

    private Type typeOfT;
    /**
     * Index of the page that canGoBack and goBack act on; it starts at the first page and is
     * updated from scroll callbacks and title taps.
     */
    private int currentPage = 0;

    Handler mHandler;

    private LayoutInflater mInflater ;

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_home;
    }

    @Override
    public void initBindView(View rootView, Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        hideLeftIcon();
        getData();
        typeOfT = new TypeToken<ArrayList<String>>(){}.getType();

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Records the position reported on every scroll step; the selected and
                // state-changed callbacks do nothing.
                currentPage = i;
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Search is always opened with an empty key list from here.
                intent.putExtra("customKeyList", new ArrayList<CustomKeyBean>());
                startActivity(intent);
            }
        });

    }

    /**
     * Shows progress, queries all category records in the background, and dismisses progress in
     * the callback before branching. Only an OK result with at least one category refills the list
     * and rebuilds the pager and titles. One specific error code only shows a time-calibration
     * toast and leaves the error view as it was. Any other outcome shows a failure toast and the
     * error view, whose click calls this method again.
     */
    private void getData() {
        showProgress();
        DroiQuery droiQuery = DroiQuery.Builder.newBuilder().query(CollectCategoryBean.class).build();
        droiQuery.runQueryInBackground(new DroiQueryCallback<CollectCategoryBean>() {
            @Override
            public void result(List<CollectCategoryBean> collectCategoryBean, DroiError droiError) {
                dismissProgress();
                if (droiError.isOk() && collectCategoryBean != null && collectCategoryBean.size() > 0) {
                    errorLayout.setVisibility(View.GONE);
                    mTitleList.clear();
                    mTitleList.addAll(collectCategoryBean);
                    // The adapter is set or notified first; the title navigator is rebuilt on
                    // every successful load, replacing any earlier one.
                    setAdapter();
                    initMagicIndicator();
                } else if(droiError.equals("1070201") || droiError.getCode() == 1070201){
                    showToast("本地时间未校准，请校准手机时间");
                } else {
                    showToast("分类获取失败");
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end go to both analytics services from onResume and onPause so each
        // visible period is paired, keyed by the class's simple name.
        DroiAnalytics.onFragmentStart(getActivity(), getClass().getSimpleName());
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        DroiAnalytics.onFragmentEnd(getActivity(), getClass().getSimpleName());
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Moves the pager to the first category whose name equals categoryName; nothing happens if no
     * name matches or no categories are loaded. A null categoryName throws once the list has an
     * entry, since equals is called on it.
     */
    public void switchFragment(String categoryName){
        if(mTitleList != null) {
            for(int i = 0; i < mTitleList.size(); i++){
                if(categoryName.equals(mTitleList.get(i).getName())){
                    if(mViewPager != null) {
                        mViewPager.setCurrentItem(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds a title strip with one title per entry in mTitleList and binds it to the pager, so
     * taps on titles and swipes on pages stay in step.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colors are both black, so selection shows only by toggling
                // fake bold and redrawing.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        getPaint().setFakeBoldText(true);
                        invalidate();
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        getPaint().setFakeBoldText(false);
                        invalidate();
                    }
                };
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setText(mTitleList.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap logs the tapped category name to both analytics services, then
                        // moves the pager and records the index as currentPage.
                        String eventId = "HomeTitleOnClick";
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", mTitleList.get(index).getName());
                        DroiAnalytics.onEvent(getActivity(), eventId, map);
                        MobclickAgent.onEvent(getActivity(), eventId, map);
                        mViewPager.setCurrentItem(index);
                        currentPage = index;
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Line height 3dp and corner radius 1.5dp, half the height, so the line's ends are
                // fully rounded.
                indicator.setLineHeight(UIUtils.dip2Px(getActivity(), 3.0));
                indicator.setRoundRadius(UIUtils.dip2Px(getActivity(), 1.5));
                Log.d("hxt", "" + indicator.getRoundRadius());
                // The gradient spans the first 100 pixels horizontally; with CLAMP, any pixel past
                // x = 100 keeps the end color.
                LinearGradient shader = new LinearGradient(0f, 0f, 100f, 0f, Color.parseColor("#ffd400"), Color.parseColor("#ff7800"), Shader.TileMode.CLAMP);
                indicator.getPaint().setShader(shader);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Creates the adapter only once, handing it mTitleList itself; later loads only notify it,
     * since the list it holds was already refilled.
     */
    public void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mTitleList);
            mViewPager.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.fab,R.id.error_layout})
    public void doClick(View v){
        switch (v.getId()){

            case R.id.fab:
                // No category is shown until the categories have loaded.
                if (mTitleList.isEmpty()) {
                    break;
                }
                Intent intent = new Intent(getActivity(), ClassifyActivity.class);
                // Uses the pager's own current item, not currentPage, and passes that page's
                // category object to the classify screen.
                intent.putExtra("category", mTitleList.get(mViewPager.getCurrentItem()));
                startActivity(intent);
                break;
            case R.id.error_layout:
                getData();
                break;
        }
    }

    /**
     * Supplies one fragment per category. As a state adapter it can destroy off-screen fragments
     * and keep only their saved state, so getItem may be called again for the same position.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private List<CollectCategoryBean> mTitles;

        public MyFragmentPagerAdapter(FragmentManager fm, List<CollectCategoryBean> titles) {
            super(fm);
            this.mTitles = titles;
        }

        @Override
        public int getCount() {
            return mTitles == null ? 0 : mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            // The category with exactly this name gets a web fragment with no arguments; every
            // other category gets an inner list fragment given the category's object id and its
            // position.
            if("美女".equals(mTitles.get(position).getName())){
                fragment = new WebViewFragment();
            } else {
                fragment = new FragmentInnerHome();
                Bundle bundle = new Bundle();
                bundle.putString("childId", mTitles.get(position).getObjectId());
                bundle.putInt("position",position);
                fragment.setArguments(bundle);
                return fragment;
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            super.destroyItem(container, position, object);
        }
    }


    /**
     * Returns true only when the page at currentPage is a web fragment that reports it can go
     * back; returns false with no adapter or for non-web pages. instantiateItem returns the
     * fragment already created for that position when one exists.
     */
    public boolean canGoBack() {
        boolean canGoBack = false;

        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
        if (pagerAdapter == null) {
            return canGoBack;
        }

        BaseFragment fragment = (BaseFragment) pagerAdapter.instantiateItem(mViewPager, currentPage);
        if (fragment instanceof BaseWebFragment) {
            canGoBack = ((BaseWebFragment) fragment).canGoBack();
        }

        return canGoBack;
    }

    /**
     * Forwards back navigation to the web fragment at currentPage; does nothing without an adapter
     * or for non-web pages.
     */
    public void goBack() {
        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
        if (pagerAdapter == null) {
            return;
        }

        BaseFragment fragment = (BaseFragment) pagerAdapter.instantiateItem(mViewPager, currentPage);
        if (fragment instanceof BaseWebFragment) {
            ((BaseWebFragment) fragment).goBack();
        }
    }
}
