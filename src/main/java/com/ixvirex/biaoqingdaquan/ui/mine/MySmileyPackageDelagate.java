/*
 * Fills one item_fg_my_smileypackage cell. It shows a thumbnail of the first image in the
 * package's JSON URL list, the title (or a fallback label), the image count, and an open or closed
 * eye icon for whether the package is published. isForViewType returns true, so this delegate
 * handles every item it is given.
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

public class MySmileyPackageDelagate implements ItemViewDelegate<SmileyPackageBean> {

    Context mContext;
    String mFileUrl;
    List<String> mList;

    public MySmileyPackageDelagate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fg_my_smileypackage;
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

        // Calls get(0) with no size check, so the list must be non-empty; FragmentMySmileyPackage
        // only adds packages that have at least one image.
        if (mList.get(0) != null) {
            // Same URL query form as in MyPublishDelagate, but with 100 for width and height.
            Glide.with(mContext).load(mList.get(0) + "?imageView2/0/w/100/h/100")
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_empty)
                    .into((ImageView) holder.getView(R.id.image));
        }

        // A null or empty title shows the default label instead.
        if (smileyPackageBean.getTitle() != null && !smileyPackageBean.getTitle().equals("")) {
            ((TextView) holder.getView(R.id.name)).setText(smileyPackageBean.getTitle());
        } else {
            ((TextView) holder.getView(R.id.name)).setText("表情包");
        }

        ((TextView) holder.getView(R.id.count)).setText(mList.size() + "");
        // The icon follows the publish flag: eye open when published, eye closed when not.
        if (smileyPackageBean.isPublish()) {
            ((ImageView) holder.getView(R.id.eye_image)).setImageResource(R.drawable.ic_eyeopen);
        } else {
            ((ImageView) holder.getView(R.id.eye_image)).setImageResource(R.drawable.ic_eyeclose);
        }
    }

}
