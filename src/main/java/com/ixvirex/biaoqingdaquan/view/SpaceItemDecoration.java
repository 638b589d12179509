/*
 * Gives grid items equal spacing between columns and around the edges, with the same space under
 * each row.
 */
package com.ixvirex.biaoqingdaquan.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格各列之间、四周留出相同的空白
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mSpanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        mSpace = space;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // The left and right shares are set so every column ends up the same width. With space 30
        // and 3 columns, columns 0, 1 and 2 get left/right of 30/10, 20/20 and 10/30, so every gap
        // between cells is 30 and each outer edge is 30.
        outRect.left = mSpace - column * mSpace / mSpanCount;
        outRect.right = (column + 1) * mSpace / mSpanCount;
        outRect.bottom = mSpace;
        // Only the first row gets a top offset, so each gap between rows stays at a single space.
        if (position < mSpanCount) {
            outRect.top = mSpace;
        }
    }
}
