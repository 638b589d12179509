// Stand-in replacement for the com.tmall ultraviewpager library: only the members this app calls.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A banner: a ViewPager over the caller's PagerAdapter that can loop endlessly and advance on a
 * timer, with a row of dots for the pages. With one page or none it neither loops nor advances.
 * getViewPager().getAdapter() is the looping adapter; notifying it re-reads the caller's pages.
 */
public class UltraViewPager extends FrameLayout {

    public enum ScrollMode {
        HORIZONTAL
    }

    public enum Orientation {
        HORIZONTAL
    }

    /** How many times the pages repeat in each direction of the starting page while looping. */
    private static final int LOOP_REPEAT = 500;

    private final ViewPager mViewPager;
    private LoopAdapter mLoopAdapter;
    private IndicatorBuilder mIndicator;
    private boolean mInfiniteLoop;
    private int mAutoScrollInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mLoopAdapter == null || mLoopAdapter.getRealCount() <= 1) {
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= mLoopAdapter.getCount()) {
                next = 0;
            }
            mViewPager.setCurrentItem(next, true);
            scheduleAutoScroll();
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.select(mLoopAdapter == null ? 0 : mLoopAdapter.toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag by hand restarts the timer, so the next advance waits a full interval.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopAutoScroll();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleAutoScroll();
                }
            }
        });
    }

    public void setScrollMode(ScrollMode scrollMode) {
        // Horizontal is the only mode.
    }

    public void setAdapter(PagerAdapter adapter) {
        mLoopAdapter = new LoopAdapter(adapter);
        mViewPager.setAdapter(mLoopAdapter);
        onPagesChanged();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public IndicatorBuilder initIndicator() {
        if (mIndicator == null) {
            mIndicator = new IndicatorBuilder();
        }
        return mIndicator;
    }

    public IndicatorBuilder getIndicator() {
        return mIndicator;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        if (mInfiniteLoop != infiniteLoop) {
            mInfiniteLoop = infiniteLoop;
            if (mLoopAdapter != null) {
                mLoopAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setAutoScroll(int intervalInMillis) {
        mAutoScrollInterval = intervalInMillis;
        scheduleAutoScroll();
    }

    private void scheduleAutoScroll() {
        stopAutoScroll();
        if (mAutoScrollInterval > 0 && mLoopAdapter != null && mLoopAdapter.getRealCount() > 1
                && isAttachedToWindow()) {
            mHandler.postDelayed(mAutoScrollTask, mAutoScrollInterval);
        }
    }

    private void stopAutoScroll() {
        mHandler.removeCallbacks(mAutoScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /** After the page count may have changed: start in the middle of the loop, redo dots and timer. */
    private void onPagesChanged() {
        if (mLoopAdapter != null) {
            int start = mLoopAdapter.startPosition();
            if (mViewPager.getCurrentItem() != start) {
                mViewPager.setCurrentItem(start, false);
            }
            if (mIndicator != null) {
                mIndicator.rebuild();
            }
        }
        scheduleAutoScroll();
    }

    /**
     * Shows the caller's pages; while looping with more than one page, the pages repeat so the
     * pager can move on past the last one.
     */
    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter mRealAdapter;

        LoopAdapter(PagerAdapter realAdapter) {
            mRealAdapter = realAdapter;
            mRealAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        int getRealCount() {
            return mRealAdapter.getCount();
        }

        private boolean looping() {
            return mInfiniteLoop && getRealCount() > 1;
        }

        int toRealPosition(int position) {
            int realCount = getRealCount();
            return realCount == 0 ? 0 : position % realCount;
        }

        int startPosition() {
            return looping() ? getRealCount() * LOOP_REPEAT : 0;
        }

        @Override
        public int getCount() {
            return looping() ? getRealCount() * LOOP_REPEAT * 2 : getRealCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mRealAdapter.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mRealAdapter.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mRealAdapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mRealAdapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mRealAdapter.finishUpdate(container);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is made again after a change, so it shows the new data.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            onPagesChanged();
        }
    }

    /**
     * The row of dots: the focus drawable marks the current page, the normal one the others.
     */
    public class IndicatorBuilder {
        private int mFocusResId;
        private int mNormalResId;
        private int mGravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        private LinearLayout mDots;

        IndicatorBuilder() {
        }

        public IndicatorBuilder setOrientation(Orientation orientation) {
            // Horizontal is the only orientation.
            return this;
        }

        public IndicatorBuilder setFocusResId(int focusResId) {
            mFocusResId = focusResId;
            return this;
        }

        public IndicatorBuilder setNormalResId(int normalResId) {
            mNormalResId = normalResId;
            return this;
        }

        public IndicatorBuilder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public void build() {
            if (mDots == null) {
                mDots = new LinearLayout(getContext());
                mDots.setOrientation(LinearLayout.HORIZONTAL);
                mDots.setGravity(Gravity.CENTER_VERTICAL);
                int margin = dp(8);
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mGravity);
                lp.setMargins(margin, margin, margin, margin);
                addView(mDots, lp);
            } else {
                ((LayoutParams) mDots.getLayoutParams()).gravity = mGravity;
                mDots.requestLayout();
            }
            rebuild();
        }

        void rebuild() {
            if (mDots == null) {
                return;
            }
            mDots.removeAllViews();
            int count = mLoopAdapter == null ? 0 : mLoopAdapter.getRealCount();
            // One page needs no dots.
            if (count > 1) {
                for (int i = 0; i < count; i++) {
                    ImageView dot = new ImageView(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(dp(3), 0, dp(3), 0);
                    mDots.addView(dot, lp);
                }
                select(mLoopAdapter.toRealPosition(mViewPager.getCurrentItem()));
            }
        }

        void select(int realPosition) {
            if (mDots == null) {
                return;
            }
            for (int i = 0; i < mDots.getChildCount(); i++) {
                int resId = i == realPosition ? mFocusResId : mNormalResId;
                if (resId != 0) {
                    ((ImageView) mDots.getChildAt(i)).setImageResource(resId);
                }
            }
        }

        private int dp(int value) {
            return (int) (value * getResources().getDisplayMetrics().density);
        }
    }
}
