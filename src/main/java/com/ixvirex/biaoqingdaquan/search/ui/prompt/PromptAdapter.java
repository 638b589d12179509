/*
 * Shows a list of CollectBean prompts through data binding, giving each row its item, the shared
 * click callback and the query text the list was loaded for; replace swaps the list and that text
 * together.
 */
package com.ixvirex.biaoqingdaquan.search.ui.prompt;

import android.support.annotation.LayoutRes;

import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.selvorix.base.BR;
import com.selvorix.base.binding.DataBoundAdapter;
import com.selvorix.base.binding.DataBoundViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PromptAdapter extends DataBoundAdapter{
    PromptFragmentCallback mCallback;
    private List<CollectBean> mData = new ArrayList<>();
    /**
     * The text the current list was loaded for, bound to every row as key.
     */
    String mKey;
    public PromptAdapter(@LayoutRes int itemLayoutId, PromptFragmentCallback callback) {
        super(itemLayoutId);
        mCallback = callback;
    }

    @Override
    protected void bindItem(DataBoundViewHolder holder, int position, List payloads) {
        holder.binding.setVariable(BR.data, mData.get(position));
        holder.binding.setVariable(BR.callback, mCallback);
        holder.binding.setVariable(BR.key, mKey);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Copies the given items into the adapter's own list, so a null list shows no rows. Every row
     * is redrawn because the key bound to all of them changes too.
     */
    public void replace(String key, List<CollectBean> data) {
        mKey = key;
        mData.clear();
        if(data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }
}
