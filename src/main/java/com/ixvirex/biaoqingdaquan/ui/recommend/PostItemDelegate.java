/*
 * Binds one recommend-feed row for either a smiley package or a collection. It fills in the title,
 * up to three thumbnails, the author name and avatar, and the praise, comment and share counts.
 * The list adapter calls isForViewType to pick rows for this delegate, then calls convert with a
 * recycled ViewHolder, so convert first resets any views an earlier bind may have hidden. Both
 * branches of convert run the same steps on different bean getters. Share and praise clicks are
 * wired on each bind, and praise is gated by a per-device flag in the "praise" SharedPreferences
 * that is written only after a background server increment succeeds.
 */
package com.ixvirex.biaoqingdaquan.ui.recommend;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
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
 * 推荐页的帖子
 */
public class PostItemDelegate implements ItemViewDelegate<RelativeSmileyPackageBean> {

    /**
     * Used for dimension conversion, image loading, SharedPreferences lookup and toasts, so it has
     * to stay valid for as long as rows are being bound.
     */
    Context mContext;
    /**
     * Scratch list that every convert call reassigns and that all rows share; the click listeners
     * never read it, because they capture the first picture in a local variable instead.
     */
    List<String> mFileList;

    public PostItemDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_delagate;
    }

    /**
     * A row is taken when its smiley package has type 0 or when it carries any collection; convert
     * checks the smiley reference first, so a row holding both is drawn as a package.
     */
    @Override
    public boolean isForViewType(RelativeSmileyPackageBean item, int position) {
        return (item.getSmileyRef() != null && item.getSmileyRef().getType() == 0) || item.getCollectionRef() != null;
    }

    @Override
    public void convert(ViewHolder holder, RelativeSmileyPackageBean relativeSmileyPackageBean, int position) {
        // The post image, comment icon and comment text are hidden on every bind, so recycled rows
        // never show them either.
        final ImageView postImage = holder.getView(R.id.post_image);
        postImage.setVisibility(View.GONE);
        ImageView commentImage = holder.getView(R.id.comment_image);
        TextView commentText = holder.getView(R.id.comment_text);
        commentImage.setVisibility(View.GONE);
        commentText.setVisibility(View.GONE);
        final LinearLayout parentLinear = holder.getView(R.id.linear);
        final ImageView mPraiseImage = holder.getView(R.id.prise_image);
        final TextView mShareText = holder.getView(R.id.share_text);

        // Posted to the parent so it runs after layout, when getHitRect returns measured bounds
        // instead of zeros.
        parentLinear.post(new Runnable() {
            @Override
            public void run() {
                Rect shareDelegateArea = new Rect();
                mShareText.setEnabled(true);
                mShareText.getHitRect(shareDelegateArea);
                mPraiseImage.setEnabled(true);
                mPraiseImage.getHitRect(shareDelegateArea);
                // Grows the rectangle by 5dp on each side so that touches just outside a small
                // target still reach it.
                shareDelegateArea.top -= UIUtils.dip2Px(mContext, 5);
                shareDelegateArea.bottom += UIUtils.dip2Px(mContext, 5);
                shareDelegateArea.left -= UIUtils.dip2Px(mContext, 5);
                shareDelegateArea.right += UIUtils.dip2Px(mContext, 5);

                //增大区域，让触摸精确
                final TouchDelegate shareDelegate = new TouchDelegate(shareDelegateArea, mShareText);
                final TouchDelegate praiseDelegate = new TouchDelegate(shareDelegateArea, mPraiseImage);
                parentLinear.setTouchDelegate(shareDelegate);
                parentLinear.setTouchDelegate(praiseDelegate);
            }
        });

        /*-- 动态设置Image的宽度和高度--*/
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each thumbnail side is the screen width less 56dp of spacing, split three ways; with a
        // 1080px screen where 56dp is 168px, each side is (1080 - 168) / 3 = 304px.
        lp.width = lp.height = (UIUtils.getWidth(mContext) - UIUtils.dip2Px(mContext, 56)) / 3;

        final ImageView image1 = holder.getView(R.id.image1);
        final ImageView image2 = holder.getView(R.id.image2);
        final ImageView image3 = holder.getView(R.id.image3);
        image1.setLayoutParams(lp);
        lp.setMargins(UIUtils.dip2Px(mContext, 16), 0, 0, 0);

        image2.setLayoutParams(lp);
        image3.setLayoutParams(lp);

        // Set back to visible because a recycled row may still have them GONE from an earlier bind
        // that had fewer pictures.
        image1.setVisibility(View.VISIBLE);
        image2.setVisibility(View.VISIBLE);
        image3.setVisibility(View.VISIBLE);

        // Decode size passed to Glide, computed with 64dp rather than 56dp so it comes out a
        // little smaller than the view; with 1080px and 64dp as 192px, w = (1080 - 192) / 3 = 296.
        final int w = (UIUtils.getWidth(mContext) - UIUtils.dip2Px(mContext, 64)) / 3;
        final SmileyPackageBean smileyPackageBean = relativeSmileyPackageBean.getSmileyRef();
        final CollectBean collectBean = relativeSmileyPackageBean.getCollectionRef();

        if (smileyPackageBean != null) {
            String postTitle = smileyPackageBean.getTitle();
            if (postTitle != null && !postTitle.equals("")) {
                holder.setText(R.id.title_text, postTitle);
            } else {
                holder.setText(R.id.title_text, "标题");
            }

            // The file URL field holds a JSON array of strings; a missing or empty one means no
            // pictures.
            mFileList = JsonHelper.parserJson2List(smileyPackageBean.getFileUrl(), new TypeToken<ArrayList<String>>() {
            }.getType());
            // A null result from the parser becomes an empty list, so the size checks below run
            // without a null check and hide all three slots.
            if (mFileList == null) {
                mFileList = new ArrayList<>();
            }

            // Capped at three because the row has three image slots; subList keeps the first three
            // in order, so five URLs show the first three.
            if (mFileList.size() > 3) {
                mFileList = mFileList.subList(0, 3);
            }

            // Captured as a final local for the share listener; with no pictures it is null, and
            // the string concatenation in the share URL then produces "pic=null".
            final String image = mFileList.isEmpty() ? null : mFileList.get(0);

            // The list size decides the slots: 3 fills all of them, 2 hides image3, 1 hides image2
            // and image3, and 0 hides all three.
            if (mFileList.size() == 3) {
                GlideUtil.loadCompressPicture(mContext, mFileList.get(0), image1, w, w, R.drawable.ic_picture_default);
                GlideUtil.loadCompressPicture(mContext, mFileList.get(1), image2, w, w, R.drawable.ic_picture_default);
                GlideUtil.loadCompressPicture(mContext, mFileList.get(2), image3, w, w, R.drawable.ic_picture_default);
            } else if (mFileList.size() == 2) {
                image3.setVisibility(View.GONE);
                GlideUtil.loadCompressPicture(mContext, mFileList.get(0), image1, w, w, R.drawable.ic_picture_default);
                GlideUtil.loadCompressPicture(mContext, mFileList.get(1), image2, w, w, R.drawable.ic_picture_default);
            } else if (mFileList.size() == 1) {
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
                GlideUtil.loadCompressPicture(mContext, mFileList.get(0), image1, w, w, R.drawable.ic_picture_default);
            } else if (mFileList.size() == 0) {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
            }
            String author = null;
            String headPic = null;
            // The author is optional; when it is missing, both values stay null, the name falls
            // back to the placeholder and the avatar call receives a null URL with ic_user_default
            // as its placeholder.
            if (smileyPackageBean.getAuthor() != null) {
                author = smileyPackageBean.getAuthor().getUserName();
                headPic = smileyPackageBean.getAuthor().getHeadImgUrl();
            }

            // An empty user name is treated the same as a missing one.
            if (author != null && !author.equals("")) {
                holder.setText(R.id.name_text, author);
            } else {
                holder.setText(R.id.name_text, "神的圣斗士");
            }

            ImageView userImage = holder.getView(R.id.user_image);

            // The avatar is always requested at a fixed 100x100 decode size.
            GlideUtil.loadCompressPicture(mContext, headPic, userImage, 100, 100, R.drawable.ic_user_default);
            // Counts are concatenated with "" so they are set as text rather than passed where a
            // resource id is expected.
            holder.setText(R.id.prise_text, smileyPackageBean.getPraisenum() + "");
            holder.setText(R.id.comment_text, smileyPackageBean.getCommentNum() + "");
            holder.setText(R.id.share_text, smileyPackageBean.getShareNum() + "");

            // The listener is replaced on every bind so a recycled view acts on the current row's
            // bean, not on one it showed before.
            mShareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Only the title is URL-encoded for the query string; UTF-8 is always
                        // supported by Java, so the catch block is not expected to run.
                        String title = URLEncoder.encode(smileyPackageBean.getTitle() != null ? smileyPackageBean.getTitle() : "", "UTF-8");
                        // type=package, with the bean in the last argument, marks a package share;
                        // the collection branch sends type=collection and passes its bean in the
                        // fourth argument instead.
                        Util.ShareUrl(mContext, smileyPackageBean.getTitle(), image, "http://share.example/DouTu/newh5/DouTouW/?package=" + smileyPackageBean.getObjectId() + "&type=package" + "&title=" + title + "&pic=" + image, null, smileyPackageBean);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Praise flags are kept in the "praise" preferences, keyed by the objectId as a
            // string; a missing key reads as false, meaning not yet praised.
            final SharedPreferences preferences = mContext.getSharedPreferences("praise", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();

            // The icon is set in both states on every bind because a recycled view may still show
            // the previous row's state.
            boolean pre = preferences.getBoolean(smileyPackageBean.getObjectId() + "", false);
            if (pre) {
                mPraiseImage.setImageResource(R.drawable.ic_prise_on);
            } else if (!pre) {
                mPraiseImage.setImageResource(R.drawable.ic_prise);
            }

            mPraiseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read again at click time instead of reusing the value from bind time,
                    // because a click on another row for the same object may have set the flag
                    // since then.
                    boolean pre = preferences.getBoolean(smileyPackageBean.getObjectId() + "", false);
                    if (pre) {
                        Toast.makeText(mContext, "你已经点过赞了，不能再点了", Toast.LENGTH_SHORT).show();
                    } else if (!pre) {
                        // Asks the server to add 1 to praisenum in the background; the local flag
                        // and icon change only inside the callback, so a failed call leaves the
                        // button clickable.
                        smileyPackageBean.atomicAddInBackground("praisenum", 1, new DroiCallback<Boolean>() {
                            @Override
                            public void result(Boolean aBoolean, DroiError droiError) {
                                // Success needs both the returned flag and an ok error object.
                                if (aBoolean && droiError.isOk()) {
                                    mPraiseImage.setImageResource(R.drawable.ic_prise_on);
                                    editor.putBoolean(smileyPackageBean.getObjectId() + "", true);
                                    // commit writes to storage synchronously, so the flag is saved
                                    // before the toast appears.
                                    editor.commit();
                                    holder.setText(R.id.prise_text, smileyPackageBean.getPraisenum() + "");
                                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            });
        } else if (collectBean != null) {

            // Mirrors the package branch, but reads the author from getFromuser (getAdmin, getPic)
            // and the comment count from getCommentnum.
            String postTitle = collectBean.getTitle();

            if (postTitle != null && !postTitle.equals("")) {
                holder.setText(R.id.title_text, postTitle);
            } else {
                holder.setText(R.id.title_text, "标题");
            }

            // Same JSON-array parsing, null fallback and three-item cap as in the package branch.
            mFileList = JsonHelper.parserJson2List(collectBean.getFileUrl(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (mFileList == null) {
                mFileList = new ArrayList<>();
            }

            if (mFileList.size() > 3) {
                mFileList = mFileList.subList(0, 3);
            }

            final String image = mFileList.isEmpty() ? null : mFileList.get(0);

            // Same slot rule: the list size decides which of the three image views stay visible.
            if (mFileList.size() == 3) {
                GlideUtil.loadCompressPicture(mContext, mFileList.get(0), image1, w, w, R.drawable.ic_picture_default);
                GlideUtil.loadCompressPicture(mContext, mFileList.get(1), image2, w, w, R.drawable.ic_picture_default);
                GlideUtil.loadCompressPicture(mContext, mFileList.get(2), image3, w, w, R.drawable.ic_picture_default);
            } else if (mFileList.size() == 2) {
                image3.setVisibility(View.GONE);
                GlideUtil.loadCompressPicture(mContext, mFileList.get(0), image1, w, w, R.drawable.ic_picture_default);
                GlideUtil.loadCompressPicture(mContext, mFileList.get(1), image2, w, w, R.drawable.ic_picture_default);
            } else if (mFileList.size() == 1) {
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
                GlideUtil.loadCompressPicture(mContext, mFileList.get(0), image1, w, w, R.drawable.ic_picture_default);
            } else if (mFileList.size() == 0) {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
            }

            String author = null;
            String headPic = null;
            if (collectBean.getFromuser() != null) {
                author = collectBean.getFromuser().getAdmin();
                headPic = collectBean.getFromuser().getPic();
            }

            if (author != null && !author.equals("")) {
                holder.setText(R.id.name_text, author);
            } else {
                holder.setText(R.id.name_text, "神的圣斗士");
            }

            ImageView userImage = holder.getView(R.id.user_image);

            GlideUtil.loadCompressPicture(mContext, headPic, userImage, 100, 100, R.drawable.ic_user_default);
            holder.setText(R.id.prise_text, collectBean.getPraisenum() + "");
            holder.setText(R.id.comment_text, collectBean.getCommentnum() + "");
            holder.setText(R.id.share_text, collectBean.getShareNum() + "");

            // Rebound on every bind so a recycled view shares the current collection.
            mShareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String title = URLEncoder.encode(collectBean.getTitle() != null ? collectBean.getTitle() : "", "UTF-8");
                        // type=collection tells the share target that the id belongs to a
                        // collection.
                        Util.ShareUrl(mContext, collectBean.getTitle(), image, "http://share.example/DouTu/newh5/DouTouW/?package=" + collectBean.getObjectId() + "&type=collection" + "&title=" + title + "&pic=" + image, collectBean, null);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Uses the same preferences file and the same keying as packages, so a package and a
            // collection with equal objectIds share one flag.
            final SharedPreferences preferences = mContext.getSharedPreferences("praise", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();

            boolean pre = preferences.getBoolean(collectBean.getObjectId() + "", false);
            if (pre) {
                mPraiseImage.setImageResource(R.drawable.ic_prise_on);
            } else if (!pre) {
                mPraiseImage.setImageResource(R.drawable.ic_prise);
            }

            mPraiseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-read on click so the flag stays current, as in the package branch.
                    boolean pre = preferences.getBoolean(collectBean.getObjectId() + "", false);
                    if (pre) {
                        Toast.makeText(mContext, "你已经点过赞了，不能再点了", Toast.LENGTH_SHORT).show();
                    } else if (!pre) {
                        // Increments praisenum on the collection object; nothing is stored locally
                        // unless the callback reports success.
                        collectBean.atomicAddInBackground("praisenum", 1, new DroiCallback<Boolean>() {
                            @Override
                            public void result(Boolean aBoolean, DroiError droiError) {
                                if (aBoolean && droiError.isOk()) {
                                    mPraiseImage.setImageResource(R.drawable.ic_prise_on);
                                    editor.putBoolean(collectBean.getObjectId() + "", true);
                                    editor.commit();
                                    // Refreshes the count text from the bean after the successful
                                    // increment.
                                    holder.setText(R.id.prise_text, collectBean.getPraisenum() + "");
                                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
