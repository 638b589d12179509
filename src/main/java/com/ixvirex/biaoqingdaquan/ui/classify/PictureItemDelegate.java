/*
 * Plugs into a multi-type recycler adapter. isForViewType claims items whose show type is 1, and
 * convert fills a recycled holder from the bean. The bean's file URL field is parsed as a JSON
 * list of picture addresses; its first entry is shown and shared. Praise is sent to the backend as
 * an increment, and only after it succeeds is it remembered on this device.
 */
package com.ixvirex.biaoqingdaquan.ui.classify;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders collections whose show type is 1 as a picture card: title, the first picture, the
 * uploader row and praise, comment and share counters.
 */
public class PictureItemDelegate implements ItemViewDelegate<CollectBean> {

    Context mContext;
    /**
     * Overwritten on every convert, so it holds only the last bound item's list; the click
     * handlers use the final local image instead.
     */
    List<String> mFileList = null;

    public PictureItemDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_picture_delagate;
    }

    @Override
    public boolean isForViewType(CollectBean item, int position) {
        return item.getShowType() == 1;
    }

    @Override
    public void convert(final ViewHolder holder, final CollectBean collectBean, int position) {
        ImageView postImage = holder.getView(R.id.post_image);
        // Hidden on every bind, so this card never shows the post and comment icons. The comment
        // count set below stays hidden as well.
        postImage.setVisibility(View.GONE);
        ImageView commentImage = holder.getView(R.id.comment_image);
        TextView commentText = holder.getView(R.id.comment_text);
        commentImage.setVisibility(View.GONE);
        commentText.setVisibility(View.GONE);

        String title = collectBean.getTitle();
        // A null or empty title is replaced by a fixed placeholder title.
        if (title != null && !title.equals("")) {
            holder.setText(R.id.title_text, title);
        } else {
            holder.setText(R.id.title_text, "标题");
        }

        ImageView pictureImage = holder.getView(R.id.picture_image);
        // The default picture is set first, so a recycled card does not keep the previous item's
        // image while the new one loads.
        pictureImage.setImageResource(R.drawable.picture_default);
        mFileList = JsonHelper.parserJson2List(collectBean.getFileUrl(), new TypeToken<ArrayList<String>>() {
        }.getType());
        // A null or empty list leaves image null, and that value is used both for loading and for
        // the share link.
        final String image = mFileList == null || mFileList.isEmpty() ? null : mFileList.get(0);
        int w = UIUtils.dip2Px(mContext, 102);
        GlideUtil.loadCompressPicture(mContext, image, pictureImage, w, w, R.drawable.picture_default);

        String headName = null;
        String headUrl = null;
        // Name and avatar stay null when there is no uploader; the name then falls back to a fixed
        // placeholder, and the avatar load gets the default user drawable.
        if (collectBean.getFromuser() != null) {
            headName = collectBean.getFromuser().getAdmin();
            headUrl = collectBean.getFromuser().getPic();
        }
        if (headName != null && !headName.equals("")) {
            holder.setText(R.id.name_text, headName);
        } else {
            holder.setText(R.id.name_text, "神的圣斗士");
        }
        ImageView userImage = holder.getView(R.id.user_image);
        int w_header = UIUtils.dip2Px(mContext, 36);
        GlideUtil.loadCompressPicture(mContext, headUrl, userImage, w_header, w_header, R.drawable.ic_user_default);

        holder.setText(R.id.prise_text, "" + collectBean.getPraisenum());
        holder.setText(R.id.comment_text, "" + collectBean.getCommentnum());
        holder.setText(R.id.share_text, "" + collectBean.getShareNum());

        TextView mShareText = holder.getView(R.id.share_text);
        mShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The title is URL-encoded as UTF-8 so spaces and non-ASCII text survive in
                    // the query string. A null title becomes empty here, while the raw title still
                    // goes to ShareUrl.
                    String title = URLEncoder.encode(collectBean.getTitle() != null ? collectBean.getTitle() : "", "UTF-8");
                    String url = "http://share.example/DouTu/newh5/DouTouW/?package=" + collectBean.getObjectId() + "&type=collection&title=" + title + "&pic=" + image;
                    Util.ShareUrl(mContext, collectBean.getTitle(), image, url, collectBean, null);
                } catch (UnsupportedEncodingException e) {
                    // Java guarantees UTF-8 support, so this branch is not reached in practice.
                    e.printStackTrace();
                }
            }
        });

        // Praise state is kept per device in the "praise" preferences, keyed by object id, as in
        // the other delegates.
        final ImageView mPraiseImage = holder.getView(R.id.prise_image);
        final SharedPreferences preferences = mContext.getSharedPreferences("praise", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // The icon is set from the stored flag on every bind, because the holder may have shown
        // another item before.
        if (preferences.getBoolean("" + collectBean.getObjectId(), false)) {
            mPraiseImage.setImageResource(R.drawable.ic_prise_on);
        } else {
            mPraiseImage.setImageResource(R.drawable.ic_prise);
        }
        mPraiseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time, so a praise stored after this bind is
                // still caught.
                if (preferences.getBoolean("" + collectBean.getObjectId(), false)) {
                    Toast.makeText(mContext, "你已经点过赞了，不能再点了", Toast.LENGTH_SHORT).show();
                } else {
                    collectBean.atomicAddInBackground("praisenum", 1, new DroiCallback<Boolean>() {
                        @Override
                        public void result(Boolean aBoolean, DroiError droiError) {
                            // The flag is stored only when the call returns true and reports no
                            // error. On failure the icon and flag stay unpraised, so the user can
                            // try again.
                            if (aBoolean && droiError.isOk()) {
                                mPraiseImage.setImageResource(R.drawable.ic_prise_on);
                                editor.putBoolean("" + collectBean.getObjectId(), true);
                                editor.commit();
                                // The count is read back from the bean, not incremented here.
                                holder.setText(R.id.prise_text, "" + collectBean.getPraisenum());
                                Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }
}
