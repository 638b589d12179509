/*
 * Converts density-independent pixels to pixels and reads the screen width.
 */
package com.ixvirex.biaoqingdaquan.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class UIUtils {

    public static int dip2Px(Context context, double dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
