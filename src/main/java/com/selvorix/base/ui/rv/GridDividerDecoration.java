package com.selvorix.base.ui.rv;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格各格之间留出 4dp 的间隔
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;

    public GridDividerDecoration(int spanCount) {
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The 4dp gap in pixels, truncated; at density 3 this is 12.
        int space = (int) (4 * view.getResources().getDisplayMetrics().density);
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // Each cell gives up the same total, so columns keep equal width. With 3 columns and a 12
        // px gap: column 0 gets 0 left and 8 right, column 1 gets 4 and 4, column 2 gets 8 and 0,
        // so every inner gap is 12.
        outRect.left = column * space / mSpanCount;
        outRect.right = space - (column + 1) * space / mSpanCount;
        // Only the first row has no top gap.
        if (position >= mSpanCount) {
            outRect.top = space;
        }
    }
}
