package com.selvorix.base.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;

/**
 * A generic RecyclerView adapter that uses Data Binding.
 * <p>
 * This version always returns the layout id from {@link #getItemLayoutId(int)}. When you have
 * to have multiple layout/view types, extend from {@link BaseDataBoundAdapter} directly.
 *
 * @param <T> The type of the ViewDataBinding of the items.
 * @see BaseDataBoundAdapter
 */
public abstract class DataBoundAdapter<T extends ViewDataBinding>
        extends BaseDataBoundAdapter<T> {
    /**
     * One layout id is used for every position, so this adapter has a single view type.
     */
    @LayoutRes
    private final int mLayoutId;

    public DataBoundAdapter(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public int getItemLayoutId(int position) {
        return mLayoutId;
    }
}
