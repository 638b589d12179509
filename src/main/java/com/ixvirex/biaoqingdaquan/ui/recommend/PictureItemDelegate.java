/*
 * Binds one recommended picture package into a list row: a title, a cover picture, the author's
 * name and avatar, and praise, comment and share counts. isForViewType decides which items use
 * this layout, and convert fills the row's views and wires its listeners. Praise state is kept per
 * package id in the "praise" shared preferences, which are read when a row is bound and again when
 * the praise image is clicked. The share and praise handlers capture the bound bean and views as
 * final locals, so each row acts on its own item.
 */
package com.ixvirex.biaoqingdaquan.ui.recommend;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.RelativeSmileyPackageBean;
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
 * Item delegate used for packages whose reference has type 1 and show type 1 or 2.
 */
public class PictureItemDelegate implements ItemViewDelegate<RelativeSmileyPackageBean> {


    Context mContext;
    /**
     * One field shared by every convert call and overwritten each time, so it holds only the list
     * of the row bound last; the cover for a row is copied into the local image.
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
    public boolean isForViewType(RelativeSmileyPackageBean item, int position) {
        // A null reference fails the first test, so later calls never see null; for example, type
        // 1 with show type 2 matches, while show type 0 does not.
        return ((item.getSmileyRef() != null)) && (item.getSmileyRef().getType() == 1)
                && (((item.getSmileyRef().getShowType() == 1) || item.getSmileyRef().getShowType() == 2));
    }

    @Override
    public void convert(ViewHolder holder, final RelativeSmileyPackageBean relativeSmileyPackageBean,  final int position) {

        // Not null here, because isForViewType only accepts items with a reference.
        final SmileyPackageBean smileyPackageBean = relativeSmileyPackageBean.getSmileyRef();
        ImageView mPostImage = holder.getView(R.id.post_image);
        // For type 0 the post image and both comment views are hidden; nothing in this method
        // makes them visible again.
        if (smileyPackageBean.getType() == 0) {
            mPostImage.setVisibility(View.GONE);
            ImageView commentImage = holder.getView(R.id.comment_image);
            TextView commentText = holder.getView(R.id.comment_text);
            commentImage.setVisibility(View.GONE);
            commentText.setVisibility(View.GONE);
        }

        String title = smileyPackageBean.getTitle();
        // A null or empty title shows a fixed placeholder instead.
        if (title != null && !title.equals("")) {
            holder.setText(R.id.title_text, title);
        } else {
            holder.setText(R.id.title_text, "标题");
        }

        final ImageView pictureImage = holder.getView(R.id.picture_image);
        // Reset before the load starts, so a reused holder does not keep showing the previous
        // item's picture.
        pictureImage.setImageResource(R.drawable.picture_default);

        final String fileStr = smileyPackageBean.getFileUrl();
        // The file URL field holds a JSON array of strings, and the first entry is used as the
        // cover. A missing, empty or empty-array field leaves no cover.
        mFileList = JsonHelper.parserJson2List(fileStr, new TypeToken<ArrayList<String>>() {
        }.getType());
        final String image = mFileList == null || mFileList.isEmpty() ? null : mFileList.get(0);
        // 102 dp in pixels, used as both width and height of the compressed cover.
        int w = UIUtils.dip2Px(mContext, 102);
        GlideUtil.loadCompressPicture(mContext, image, pictureImage, w,w,R.drawable.picture_default);


        String headName = null, headUrl = null;
        if (smileyPackageBean.getAuthor() != null) {
            headName = smileyPackageBean.getAuthor().getUserName();
            headUrl = smileyPackageBean.getAuthor().getHeadImgUrl();
        }

        // A missing author or empty user name falls back to a fixed name.
        if (headName != null && !headName.equals("")) {
            holder.setText(R.id.name_text, headName);
        } else {
            holder.setText(R.id.name_text, "神的圣斗士");
        }

        final ImageView userImage = holder.getView(R.id.user_image);

        int w_header=UIUtils.dip2Px(mContext,36);

        GlideUtil.loadCompressPicture(mContext,headUrl, userImage,w_header,w_header,R.drawable.ic_user_default);

        final ImageView mPraiseImage = holder.getView(R.id.prise_image);
        // Appending "" turns each number into text before it is set.
        holder.setText(R.id.prise_text, smileyPackageBean.getPraisenum() + "");
        holder.setText(R.id.comment_text, smileyPackageBean.getCommentNum() + "");
        holder.setText(R.id.share_text, smileyPackageBean.getShareNum() + "");

        final LinearLayout parentLinear = holder.getView(R.id.linear);
        final ImageView mCommentImage = holder.getView(R.id.comment_image);
        final TextView mShareText = holder.getView(R.id.share_text);
        // Posted so the code runs after layout, when the children's hit rectangles are measured.
        parentLinear.post(new Runnable() {
            @Override
            public void run() {

                Rect bounds = new Rect();
                mShareText.setEnabled(true);
                mShareText.getHitRect(bounds);

                mPraiseImage.setEnabled(true);
                mPraiseImage.getHitRect(bounds);


                mCommentImage.setEnabled(true);

                // Each getHitRect call overwrites the same Rect, so from here on the bounds are
                // those of the praise image alone, in the coordinates of its parent.

                //给Rect区域增加宽度
                bounds.top -= UIUtils.dip2Px(mContext, 5);
                // Each side grows by 5 dp; at a density of 2 that is 10 px, so a 48 by 48 px
                // rectangle becomes 68 by 68.
                bounds.bottom += UIUtils.dip2Px(mContext, 5);
                bounds.left -= UIUtils.dip2Px(mContext,5);
                bounds.right += UIUtils.dip2Px(mContext, 5);

                TouchDelegate touchDelegate1 = new TouchDelegate(bounds, mShareText);
                TouchDelegate touchDelegate2 = new TouchDelegate(bounds, mCommentImage);
                TouchDelegate touchDelegate3 = new TouchDelegate(bounds, mPraiseImage);
                parentLinear.setTouchDelegate(touchDelegate1);
                parentLinear.setTouchDelegate(touchDelegate2);
                parentLinear.setTouchDelegate(touchDelegate3);
            }
        });

        mShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The title is URL-encoded as UTF-8 for the query string; a null title becomes
                    // an empty string.
                    String title = URLEncoder.encode(smileyPackageBean.getTitle() != null ? smileyPackageBean.getTitle() : "", "UTF-8");
                    Util.ShareUrl(mContext, smileyPackageBean.getTitle(), image,
                            "http://share-host.example/DouTu/newh5/DouTouW/?package=" + smileyPackageBean.getObjectId() + "&type=package" + "&title=" + title + "&pic=" + image, null, smileyPackageBean);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });


        // Holds one boolean per package, keyed by its object id, marking that this device has
        // praised it.
        final SharedPreferences preferences = mContext.getSharedPreferences("praise", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // Chooses the praise icon from the stored flag each time the row is bound.
        boolean flag = preferences.getBoolean(smileyPackageBean.getObjectId() + "", false);
        if (flag == true) {
            mPraiseImage.setImageResource(R.drawable.ic_prise_on);
        } else if (flag == false) {
            mPraiseImage.setImageResource(R.drawable.ic_prise);
        }
        mPraiseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time, because the flag may have changed since the row was
                // bound.
                boolean flag = preferences.getBoolean(smileyPackageBean.getObjectId() + "", false);
                if (flag == true) {
                    Toast.makeText(mContext, "你已经点过赞了，不能再点了", Toast.LENGTH_SHORT).show();
                } else if (flag == false) {
                    // Asks the server to add 1 to praisenum in the background; the flag is only
                    // stored after success, so a failed request can be retried.
                    smileyPackageBean.atomicAddInBackground("praisenum", 1, new DroiCallback<Boolean>() {
                        @Override
                        public void result(Boolean aBoolean, DroiError droiError) {
                            // Only when the call reports true and no error is the icon switched,
                            // the flag committed and the count text refreshed from the bean.
                            if (aBoolean == true && droiError.isOk()) {
                                mPraiseImage.setImageResource(R.drawable.ic_prise_on);
                                editor.putBoolean(smileyPackageBean.getObjectId() + "", true);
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
