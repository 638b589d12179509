/*
 * A LinearLayout with a static helper that stops Glide loads on its ImageView children and then
 * removes all the children, so the layout can be filled again from scratch.
 */
package com.ixvirex.biaoqingdaquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

/**
 * 一行排列图片的布局
 */
public class SingleLineLayout extends LinearLayout {

    public SingleLineLayout(Context context) {
        super(context);
    }

    public SingleLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 停止其中图片的加载并移除全部子 View
     */
    public static void recycleViewGroup(SingleLineLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ImageView) {
                // Glide.clear cancels any pending request for this view and releases its resource
                // before the view is removed.
                Glide.clear(child);
            }
        }
        layout.removeAllViews();
    }
}
