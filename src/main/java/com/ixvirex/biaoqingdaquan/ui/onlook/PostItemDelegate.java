package com.ixvirex.biaoqingdaquan.ui.onlook;

import android.content.Context;

import com.ixvirex.biaoqingdaquan.dao.baasbean.RelativeSmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 围观页的帖子: the recommend feed's post card (title, up to three thumbnails, author row, praise
 * and share), bound to a package of the onlook feed.
 */
public class PostItemDelegate implements ItemViewDelegate<SmileyPackageBean> {

    /**
     * Layout and binding come entirely from the recommend feed's card; this class only chooses the
     * rows and adapts the bean.
     */
    private final com.ixvirex.biaoqingdaquan.ui.recommend.PostItemDelegate mCard;

    public PostItemDelegate(Context context) {
        mCard = new com.ixvirex.biaoqingdaquan.ui.recommend.PostItemDelegate(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return mCard.getItemViewLayoutId();
    }

    @Override
    public boolean isForViewType(SmileyPackageBean item, int position) {
        // Type 0 packages, as in the recommend feed.
        return item.getType() == 0;
    }

    @Override
    public void convert(ViewHolder holder, SmileyPackageBean smileyPackageBean, int position) {
        // The recommend card takes a RelativeSmileyPackageBean, so each bind wraps the package in
        // a new one with only the smiley reference set.
        RelativeSmileyPackageBean row = new RelativeSmileyPackageBean();
        row.setSmileyRef(smileyPackageBean);
        mCard.convert(holder, row, position);
    }
}
