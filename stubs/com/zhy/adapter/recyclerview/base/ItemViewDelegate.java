// Stand-in replacement for the com.zhy base-rvadapter library: only the members this app calls.
package com.zhy.adapter.recyclerview.base;

/**
 * One kind of row in a MultiItemTypeAdapter: its layout, the items it takes, and how it fills them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
