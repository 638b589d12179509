/*
 * Builds a vertical DividerItemDecoration for RecyclerView lists that draws each divider as a
 * 12-pixel-tall shape in the divider color.
 */
package com.ixvirex.biaoqingdaquan.search.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.DividerItemDecoration;

import com.ixvirex.biaoqingdaquan.R;

public class Utils {

  /**
   * 获取 RecyclerView 分隔线
   *
   * @param context 上下文
   * @return
   */
  public static DividerItemDecoration newRecyclerViewDivider(Context context) {
    DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    ShapeDrawable drawable = new ShapeDrawable();
    // In vertical mode the decoration reads only the intrinsic height and stretches the drawable
    // across the row, so the huge width does not set the drawn size.
    drawable.setIntrinsicWidth(Integer.MAX_VALUE);
    drawable.setIntrinsicHeight(12);
    // SRC mode replaces the shape's default paint color with the divider color.
    drawable.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.divider_color), PorterDuff.Mode.SRC));
    itemDecoration.setDrawable(drawable);
    return itemDecoration;
  }
}
