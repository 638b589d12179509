package com.selvorix.base.binding;

/**
 * 数据变化的前后比较
 */
public interface ItemCompareCallback<T> {

    /**
     * 两个item是否是同一个item
     *
     * @param oldItem Old item.
     * @param newItem New item.
     *
     * @return <code>true</code> If the two items are the same; <code>false</code> otherwise.
     *
     * @see android.support.v7.util.DiffUtil.Callback#areItemsTheSame(int, int)
     */
    boolean areItemsTheSame(T oldItem, T newItem);

    /**
     * Called to check whether two items have the same data.
     * <p>
     * This information is used to detect if the contents of an item has
     * changed.
     *
     * @param oldItem The item in the old list
     * @param newItem The item in the new list
     *
     * @return True if the contents of the items are the same or false if they are different.
     *
     * @see android.support.v7.util.DiffUtil.Callback#areContentsTheSame(int, int)
     */
    boolean areContentsTheSame(T oldItem, T newItem);
}
