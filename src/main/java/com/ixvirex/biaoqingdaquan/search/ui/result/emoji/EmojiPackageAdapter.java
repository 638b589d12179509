/*
 * Adapter for emoji-package rows that picks each row's layout from the item's show type and leaves
 * binding to ReplaceAdapter.
 */
package com.ixvirex.biaoqingdaquan.search.ui.result.emoji;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.search.ui.result.ReplaceAdapter;
import com.selvorix.base.binding.DataBoundViewHolder;

import java.util.List;

public class EmojiPackageAdapter extends ReplaceAdapter<SmileyPackageBean> {
    public EmojiPackageAdapter(List<SmileyPackageBean> data) {
        super(data);
    }

    @Override
    protected void bindItem(DataBoundViewHolder holder, int position, List payloads) {
        super.bindItem(holder, position, payloads);
    }

    //1：多表情图片 2:单表情图片
    @Override
    public int getItemLayoutId(int position) {
        // Show type 1 maps to the multi-picture layout and 2 to the single-picture layout; any
        // other value falls back to the base class's layout.
        switch (getItem(position).getShowType()) {
            case 1:
                return R.layout.type_multi_pic;
            case 2:
                return R.layout.type_single_pic;
            default:
                return super.getItemLayoutId(position);
        }
    }
}
