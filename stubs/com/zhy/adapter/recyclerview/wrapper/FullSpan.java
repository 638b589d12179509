// Stand-in replacement for the com.zhy base-rvadapter library: helper shared by the wrappers.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Rows a wrapper adds (headers, the empty row) take a whole grid row. The wrapper attached to the
 * RecyclerView sets the span lookup; it asks wrappers it holds about their own rows.
 */
abstract class FullSpan {

    private FullSpan() {
    }

    interface Rows {
        boolean isFullSpan(int position);
    }

    static boolean isFullSpan(RecyclerView.Adapter adapter, int position) {
        return adapter instanceof Rows && ((Rows) adapter).isFullSpan(position);
    }

    static void install(RecyclerView recyclerView, final Rows rows) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Replaces any earlier lookup; the library's wrappers fall back to it.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return rows.isFullSpan(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }
}
