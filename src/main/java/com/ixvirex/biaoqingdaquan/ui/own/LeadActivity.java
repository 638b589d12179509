/*
 * Step-by-step guide screen with two tabbed pages, WeChat first and QQ second, shown in a
 * ViewPager under a MagicIndicator tab strip. initBindView installs the pager adapter and then
 * builds the navigator and binds it to the pager. After that, swipes move the tab highlight, and
 * tapping a tab selects its page. mPagerTitles sets both the tab count and the page count, which
 * keeps them in step.
 */
package com.ixvirex.biaoqingdaquan.ui.own;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.ui.base.BaseFragment;
import com.ixvirex.biaoqingdaquan.util.UIUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 表情导入微信/QQ
 */

public class LeadActivity extends BaseActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * The array length sets both the adapter count and the navigator count. Index 0 maps to
     * FragmentWeChat and index 1 to FragmentQQ, so getItem must gain a branch for every title
     * added here.
     */
    String[] mPagerTitles = {"微信", "QQ"};
    private MyFragmentPagerAdapter mMyFragmentPagerAdapter;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_lead;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("如何将表情导入微信/QQ");
        // The adapter is installed first, so the pager already has its pages when the indicator is
        // bound to it in initMagicIndicator.
        setAdapter();
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mPagerTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // The overrides replace the parent's selection handling without calling super. The
                // normal and selected colors are the same anyway, so the only visible mark of the
                // selected tab is bold text.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        //选中的时候加粗
                        getPaint().setFakeBoldText(true);
                        // Changing the paint's fake-bold flag does not redraw the view by itself,
                        // so invalidate forces the redraw.
                        invalidate();
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        //没有选中的时候不加粗
                        getPaint().setFakeBoldText(false);
                        invalidate();
                    }
                };
                simplePagerTitleView.setNormalColor(Color.parseColor("#70738b"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#70738b"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setText(mPagerTitles[position]);
                // The dip values are converted to pixels: 75dp left and right, 10dp top and
                // bottom, which makes each tab wide enough to split the strip between the two
                // titles.
                simplePagerTitleView.setPadding(UIUtils.dip2Px(LeadActivity.this, 75), UIUtils.dip2Px(LeadActivity.this, 10), UIUtils.dip2Px(LeadActivity.this, 75), UIUtils.dip2Px(LeadActivity.this, 10));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final and captured per tab, so each tab jumps to its own
                        // page index.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            // 设置indicator的属性：颜色，选中的渐变颜色
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title's content width instead of
                // the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(UIUtils.dip2Px(LeadActivity.this, 3));
                // A radius of 1.5dp is half of the 3dp line height, so the ends of the line come
                // out fully rounded.
                linePagerIndicator.setRoundRadius(UIUtils.dip2Px(LeadActivity.this, 1.5));
                // 设置渐变颜色
                LinearGradient linearGradient = new LinearGradient(0, 0, 100, 0, Color.parseColor("#ffd400"), Color.parseColor("#ff7800"), Shader.TileMode.CLAMP);
                linePagerIndicator.getPaint().setShader(linearGradient);
                return linePagerIndicator;
            }
        });

        //设置导航
        mMagicIndicator.setNavigator(commonNavigator);
        //绑定MagicIndicator到ViewPager容器
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void setAdapter() {
        // The first call creates the adapter and attaches it. Later calls only ask the existing
        // adapter to refresh, although in this class the method is called once from initBindView.
        if (mMyFragmentPagerAdapter == null) {
            mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mMyFragmentPagerAdapter);
        } else {
            //更新
            mMyFragmentPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner, non-static class so it can read mPagerTitles. FragmentStatePagerAdapter can destroy
     * the fragments of pages that are off screen and keeps their saved state.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mPagerTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position other than 0 and 1, so getCount must not go above two
            // pages.
            BaseFragment baseFragment = null;
            if (position == 0) {
                baseFragment = new FragmentWeChat();
            } else if (position == 1) {
                baseFragment = new FragmentQQ();
            }
            return baseFragment;
        }

    }


}
