/*
 * Binds PictureBean rows in the search result list and gives every item binding the result
 * fragment's callback. Row layout is chosen per position, with null items left to the base
 * adapter.
 */
package com.ixvirex.biaoqingdaquan.search.ui.result.picture;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean;
import com.ixvirex.biaoqingdaquan.search.ui.result.ReplaceAdapter;
import com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback;
import com.selvorix.base.BR;
import com.selvorix.base.binding.DataBoundViewHolder;

import java.util.List;

/**
 * Adapter for the picture grid; each cell shows one picture and shares it on click.
 */
public class PictureAdapter extends ReplaceAdapter<PictureBean> {

    private ResultFragmentCallback mCallback;

    public PictureAdapter(List<PictureBean> data, ResultFragmentCallback callback) {
        super(data);
        mCallback = callback;
    }

    @Override
    protected void bindItem(DataBoundViewHolder holder, int position, List payloads) {
        super.bindItem(holder, position, payloads);
        // Set after the base bind, so every bound row gets the same callback through the
        // BR.callback variable.
        holder.binding.setVariable(BR.callback, mCallback);
    }

    @Override
    public int getItemLayoutId(int position) {
        // Non-null items use the picture layout; a null entry falls back to whatever layout the
        // base adapter picks.
        if (getItem(position) != null) {
            return R.layout.item_picture;
        }
        return super.getItemLayoutId(position);
    }
}
