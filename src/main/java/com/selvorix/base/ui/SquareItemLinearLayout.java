/*
 * Lays its children out as equal squares across the available width, with a fixed pixel gap
 * between neighbours. The gap comes from the child_interval attribute, falling back to the style's
 * value, and is read once at construction. Each measure pass derives a side length, replaces every
 * child's layout params and then lets LinearLayout measure as usual. The height spec must not be
 * EXACTLY, because the square children set the height.
 */
package com.selvorix.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selvorix.base.R;

public class SquareItemLinearLayout extends LinearLayout {

    /**
     * The value is in pixels; it is 0 when neither the attributes nor the style give one.
     */
    private int childInterval;//子view的间隔


    public SquareItemLinearLayout(Context context) {
        this(context, null);
    }

    public SquareItemLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareItemLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The default style Base_Widget_SquareItemLinearLayout supplies values that neither the
        // XML attributes nor defStyleAttr provide.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SquareItemLinearLayout, defStyleAttr, R.style.Base_Widget_SquareItemLinearLayout);
        childInterval = a.getDimensionPixelSize(R.styleable.SquareItemLinearLayout_child_interval, 0);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only EXACTLY is rejected; AT_MOST and UNSPECIFIED heights are accepted.
        if (hSpecMode == MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Height Layout　Params must be wrap_content");
        }
        // One interval is taken off the width for each gap between children (at least one). For
        // example, a width of 300 with no padding and an interval of 20 across 3 children gives
        // (300-40)/3 = 86 each. With no children the width is unused.
        int childWidth = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - childInterval * Math.max(1, getChildCount() - 1)) / Math.max(1, getChildCount());
        // Integer halving drops a remainder, so an interval of 5 gives margins of 2 and a gap of 4
        // between neighbours.
        int margin = childInterval / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // New params are built on every measure, so any weight, gravity or margin a child
            // declared is discarded.
            LinearLayout.LayoutParams laParam = new LayoutParams(childWidth, childWidth);
            // First child gets only a right margin, last only a left, middle ones both, so each
            // inner gap is two half-intervals; a lone child takes the first branch.
            if (i == 0) {
                laParam.rightMargin = margin;
            } else if (i == getChildCount() - 1) {
                laParam.leftMargin = margin;
            } else {
                laParam.rightMargin = margin;
                laParam.leftMargin = margin;
            }
            child.setLayoutParams(laParam);

        }
        // The superclass measure runs after the params are replaced, so it sees the new square
        // sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
