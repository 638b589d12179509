/*
 * Binds search results that are SmileyPackageBean items, adds the click callback to each row, and
 * picks a row layout from the item's show type.
 */
package com.ixvirex.biaoqingdaquan.search.ui.result;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.selvorix.base.BR;
import com.selvorix.base.binding.DataBoundViewHolder;

import java.util.List;

public class BaseResultAdapter extends ReplaceAdapter<SmileyPackageBean> {

    private ResultFragmentCallback mCallback;

    public BaseResultAdapter(List<SmileyPackageBean> data, ResultFragmentCallback callback) {
        super(data);
        mCallback = callback;
    }

    @Override
    protected void bindItem(DataBoundViewHolder holder, int position, List payloads) {
        // The base class binds the item itself first; the callback is then bound to the same row.
        super.bindItem(holder, position, payloads);
        holder.binding.setVariable(BR.callback, mCallback);
    }

    @Override
    public int getItemLayoutId(int position) {
        int layoutId;
        // Show type 1 gives the multi-picture row, and 2 or any other value gives the
        // single-picture row; for example, 3 maps to type_single_pic. A null item takes the base
        // class's empty-row layout.
        if (getItem(position) != null) {
          switch (getItem(position).getShowType())
          {
              case 1:{
                  layoutId = R.layout.type_multi_pic;
              }
              break;
              case 2: {
                  layoutId = R.layout.type_single_pic;
              }
              break;
              default: {
                  layoutId = R.layout.type_single_pic;
              }
              break;
          }
            return layoutId;
        } else {
            return super.getItemLayoutId(position);
        }

    }
}
