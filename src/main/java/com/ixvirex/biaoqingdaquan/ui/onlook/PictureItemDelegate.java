/*
 * Binds one SmileyPackageBean row of a recycler list that mixes card types: the delegate claims
 * rows by type, then fills the card from the bean. The bean's file URL is parsed as a JSON list
 * whose first entry becomes the cover, the author fields fill the name and head picture, and the
 * counters are shown as text. Share taps build a share link from the package id, the encoded title
 * and the cover. Praise taps raise the server counter and record the praise per package id in the
 * "praise" preferences on this device.
 */
package com.ixvirex.biaoqingdaquan.ui.onlook;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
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
 * Onlook feed card for a type 1 package shown as pictures: title, first picture, author row and
 * praise, comment and share counters.
 */
public class PictureItemDelegate implements ItemViewDelegate<SmileyPackageBean> {

    Context mContext;
    /**
     * Overwritten by every convert call, so it holds only the list parsed for the row bound last.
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
    public boolean isForViewType(SmileyPackageBean item, int position) {
        // Type 1 packages with show type 1 or 2, as in the recommend feed.
        return item.getType() == 1 && (item.getShowType() == 1 || item.getShowType() == 2);
    }

    @Override
    public void convert(final ViewHolder holder, final SmileyPackageBean smileyPackageBean, final int position) {
        ImageView mPostImage = holder.getView(R.id.post_image);
        mPostImage.setVisibility(View.GONE);

        String title = smileyPackageBean.getTitle();
        if (title != null && !title.equals("")) {
            holder.setText(R.id.title_text, title);
        } else {
            holder.setText(R.id.title_text, "标题");
        }

        final ImageView pictureImage = holder.getView(R.id.picture_image);
        // Reset to the placeholder before the load starts, so a recycled row never starts from
        // another package's picture.
        pictureImage.setImageResource(R.drawable.picture_default);

        final String fileStr = smileyPackageBean.getFileUrl();
        // The file URL field holds a JSON array of strings; the first entry is the cover.
        mFileList = JsonHelper.parserJson2List(fileStr, new TypeToken<ArrayList<String>>() {
        }.getType());
        // A null or empty parsed list leaves image null, and that same value goes to the loader
        // and to the share handler below.
        final String image = mFileList == null || mFileList.isEmpty() ? null : mFileList.get(0);
        // 102 dp in pixels, used for both width and height so the cover is requested square.
        int w = UIUtils.dip2Px(mContext, 102);
        GlideUtil.loadCompressPicture(mContext, image, pictureImage, w, w, R.drawable.picture_default);


        // Both stay null when there is no author, so the name falls back and the head load gets a
        // null URL.
        String headName = null, headUrl = null;
        if (smileyPackageBean.getAuthor() != null) {
            headName = smileyPackageBean.getAuthor().getUserName();
            headUrl = smileyPackageBean.getAuthor().getHeadImgUrl();
        }

        if (headName != null && !headName.equals("")) {
            holder.setText(R.id.name_text, headName);
        } else {
            holder.setText(R.id.name_text, "神的圣斗士");
        }

        final ImageView userImage = holder.getView(R.id.user_image);

        int w_header=UIUtils.dip2Px(mContext,36);

        GlideUtil.loadCompressPicture(mContext,headUrl, userImage,w_header,w_header,R.drawable.ic_user_default);

        final ImageView mPraiseImage = holder.getView(R.id.prise_image);
        // Appending "" turns each count into text for setText.
        holder.setText(R.id.prise_text, smileyPackageBean.getPraisenum() + "");
        holder.setText(R.id.comment_text, smileyPackageBean.getCommentNum() + "");
        holder.setText(R.id.share_text, smileyPackageBean.getShareNum() + "");

        final TextView mShareText = holder.getView(R.id.share_text);
        mShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only the title is URL-encoded, and a null title becomes empty; for example
                    // "a b" goes into the link as "a+b".
                    String title = URLEncoder.encode(smileyPackageBean.getTitle() != null ? smileyPackageBean.getTitle() : "", "UTF-8");
                    Util.ShareUrl(mContext, smileyPackageBean.getTitle(), image,
                            "http://share.example/DouTu/newh5/DouTouW/?package=" + smileyPackageBean.getObjectId() + "&type=package" + "&title=" + title + "&pic=" + image, null, smileyPackageBean);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        // Per-device praise record: file "praise", keyed by the package object id as a string,
        // value true once praised here.
        final SharedPreferences preferences = mContext.getSharedPreferences("praise", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // Sets the icon from the stored flag, which a recycled row needs because its image view
        // keeps whatever icon the last row left.
        boolean flag = preferences.getBoolean(smileyPackageBean.getObjectId() + "", false);
        if (flag == true) {
            mPraiseImage.setImageResource(R.drawable.ic_prise_on);
        } else if (flag == false) {
            mPraiseImage.setImageResource(R.drawable.ic_prise);
        }
        mPraiseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again on click, since the flag may have been set after this row was bound.
                boolean flag = preferences.getBoolean(smileyPackageBean.getObjectId() + "", false);
                if (flag == true) {
                    Toast.makeText(mContext, "你已经点过赞了，不能再点了", Toast.LENGTH_SHORT).show();
                } else if (flag == false) {
                    // Adds 1 to the server's praisenum field in the background. The local flag is
                    // written only after the call reports success, so a failed request leaves the
                    // row praisable.
                    smileyPackageBean.atomicAddInBackground("praisenum", 1, new DroiCallback<Boolean>() {
                        @Override
                        public void result(Boolean aBoolean, DroiError droiError) {
                            if (aBoolean == true && droiError.isOk()) {
                                mPraiseImage.setImageResource(R.drawable.ic_prise_on);
                                editor.putBoolean(smileyPackageBean.getObjectId() + "", true);
                                // commit writes synchronously, so the flag is stored before the
                                // toast appears.
                                editor.commit();
                                holder.setText(R.id.prise_text, smileyPackageBean.getPraisenum() + "");
                                Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }
}
