/*
 * Fills a card for an item whose show type is 3 with a title, one large image, the sender's name
 * and avatar, and the praise and comment counts. The adapter calls isForViewType to choose this
 * delegate and then calls convert with a holder inflated from item_bigpicture_delegate. Empty text
 * falls back to fixed strings, and image loading goes to GlideUtil at pixel sizes converted from
 * dp.
 */
package com.ixvirex.biaoqingdaquan.ui.classify;

import android.content.Context;
import android.widget.ImageView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情Emoji的展示包
 */

public class BigPictureItemDelegate implements ItemViewDelegate<CollectBean> {
    Context mContext;
    /**
     * Overwritten on each convert call, so it only holds the list parsed for the item bound most
     * recently.
     */
    List<String> mFileList = null;

    public BigPictureItemDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_bigpicture_delegate;
    }

    @Override
    public boolean isForViewType(CollectBean item, int position) {
        // Items with any other show type are drawn by the other delegates on the same adapter.
        return item.getShowType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, CollectBean collectBean, int position) {
        String title = collectBean.getTitle();
        if (title != null && !title.equals(""))
            holder.setText(R.id.title_text, title);
        else holder.setText(R.id.title_text, "标题");
        ImageView bigpicture_image = holder.getView(R.id.bigpicture_image);
        // fileUrl holds a JSON array of URL strings. Only the first entry is displayed; a missing,
        // empty or empty-array fileUrl shows the placeholder.
        mFileList = JsonHelper.
                parserJson2List(collectBean.getFileUrl(),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
        // 400 dp in pixels, passed as both the width and the height of the large image.
        int width = UIUtils.dip2Px(mContext, 400);
        GlideUtil.loadCompressPicture(mContext, mFileList == null || mFileList.isEmpty() ? null : mFileList.get(0), bigpicture_image,
                width,
                width,
                R.drawable.picture_default);
        // Both stay null when the item has no fromuser, so the default name is shown and a null
        // avatar address goes to GlideUtil along with ic_user_default.
        String name = null;
        String head = null;
        if (collectBean.getFromuser() != null) {
            name = collectBean.getFromuser().getAdmin();
            head = collectBean.getFromuser().getPic();
        }
        if (name != null && !name.equals(""))
            holder.setText(R.id.name_text, name);
        else holder.setText(R.id.name_text, "神的圣斗士");
        ImageView userImage = holder.getView(R.id.user_image);
        int userHeaderWidth = UIUtils.dip2Px(mContext, 36);
        GlideUtil.loadCompressPicture(mContext, head, userImage,
                userHeaderWidth,
                userHeaderWidth,
                R.drawable.ic_user_default);
        // Appending "" turns each count into String text for the view.
        holder.setText(R.id.prise_text, collectBean.getPraisenum() + "");
        holder.setText(R.id.comment_text, collectBean.getCommentnum() + "");
    }
}
