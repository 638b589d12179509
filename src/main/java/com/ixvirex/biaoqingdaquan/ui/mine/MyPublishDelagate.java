/*
 * Fills one item_mypublish cell from a smiley package. It shows a thumbnail of the first image in
 * the package's JSON list of file URLs, the number of images, the favorite count and the download
 * count. isForViewType returns true, so this delegate handles every item in any adapter it is
 * added to.
 */
package com.ixvirex.biaoqingdaquan.ui.mine;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyPublishDelagate implements ItemViewDelegate<SmileyPackageBean> {

    Context mContext;
    String mFileUrl;
    List<String> mList;

    public MyPublishDelagate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_mypublish;
    }

    @Override
    public boolean isForViewType(SmileyPackageBean item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, SmileyPackageBean smileyPackageBean, int position) {
        mFileUrl = smileyPackageBean.getFileUrl();
        mList = JsonHelper.parserJson2List(mFileUrl, new TypeToken<ArrayList<String>>() {
        }.getType());

        String fileUrl = smileyPackageBean.getFileUrl();
        List<String> list = JsonHelper.parserJson2List(fileUrl, new TypeToken<ArrayList<String>>() {
        }.getType());
        // A null or empty list loads no image and shows a count of 0.
        if (list != null && list.size() > 0) {
            // A fixed image-processing query is added to the URL, with 200 as width and height.
            Glide.with(mContext).load(list.get(0) + "?imageView2/0/w/200/h/200")
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_empty)
                    .into((ImageView) holder.getView(R.id.image));
        }
        ((TextView) holder.getView(R.id.count)).setText("" + (list != null ? list.size() : 0));
        ((TextView) holder.getView(R.id.like_text)).setText("" + smileyPackageBean.getFavoritesNum());
        ((TextView) holder.getView(R.id.download_text)).setText("" + smileyPackageBean.getDownloadNum());
    }
}
