package com.selvorix.base.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter on Data Binding: the view type is the item's layout id, rows are bound in
 * {@link #bindItem} and their bindings executed at once.
 *
 * @param <T> The type of the ViewDataBinding of the items.
 */
public abstract class BaseDataBoundAdapter<T extends ViewDataBinding>
        extends RecyclerView.Adapter<DataBoundViewHolder<T>> {

    @Override
    public DataBoundViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return DataBoundViewHolder.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<T> holder, int position, List<Object> payloads) {
        bindItem(holder, position, payloads);
        // The bindings are executed now so the row is measured with its data, not a frame later.
        holder.binding.executePendingBindings();
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<T> holder, int position) {
        // The plain bind goes through the payload version with no payloads, so subclasses
        // implement only bindItem.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id is the view type, and onCreateViewHolder inflates it directly.
        return getItemLayoutId(position);
    }

    protected abstract void bindItem(DataBoundViewHolder<T> holder, int position, List<Object> payloads);

    @LayoutRes
    public abstract int getItemLayoutId(int position);
}
