/*
 * Draws one recommended smiley package as a "big picture" row inside a multi-type RecyclerView
 * adapter. isForViewType claims only items whose referenced package has type 1 and showType 3.
 * convert then fills that row with the title, a square image, the author's name and avatar, and
 * the praise and comment counts. A praise tap is checked against a "praise" SharedPreferences file
 * keyed by the package's objectId. It then increments "praisenum" on the server object in the
 * background, and only on success records the praise locally and updates the row.
 */
package com.ixvirex.biaoqingdaquan.ui.recommend;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.RelativeSmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BigPictureItemDelegate implements ItemViewDelegate<RelativeSmileyPackageBean> {

    /**
     * Used for size conversion, SharedPreferences, toasts and image loading.
     */
    Context mContext;

    public BigPictureItemDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_bigpicture_delegate;
    }

    @Override
    public boolean isForViewType(RelativeSmileyPackageBean item, int position) {
        // A null smileyRef is rejected here, and convert dereferences getSmileyRef without its own
        // check.
        return item.getSmileyRef() != null && item.getSmileyRef().getType() == 1 && item.getSmileyRef().getShowType() == 3;
    }

    /**
     * One list shared by every row this delegate binds; each convert overwrites it, so it only
     * reflects the row bound most recently.
     */
    List<String> mFileList = null;

    @Override
    public void convert(ViewHolder holder, RelativeSmileyPackageBean relativeSmileyPackageBean, int position) {
        final SmileyPackageBean smileyPackageBean = relativeSmileyPackageBean.getSmileyRef();

        ImageView postImage = holder.getView(R.id.post_image);
        // This row type never shows the post image.
        postImage.setVisibility(View.GONE);

        String title = smileyPackageBean.getTitle();
        if (title != null && !title.equals("")) {
            holder.setText(R.id.title_text, title);
        } else {
            holder.setText(R.id.title_text, "标题");
        }

        ImageView bigPictureImage = holder.getView(R.id.bigpicture_image);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width and height use the same value so the image is square: if getWidth returns 1080 and
        // dip2Px(32) returns 96, the image is 984 by 984.
        lp.width = UIUtils.getWidth(mContext)  - UIUtils.dip2Px(mContext,32);
        lp.height = UIUtils.getWidth(mContext)  - UIUtils.dip2Px(mContext,32);
        // A fresh LayoutParams replaces any rules from the layout file, so the BELOW rule must be
        // added again here.
        lp.addRule(RelativeLayout.BELOW, R.id.title_text);
        lp.topMargin = UIUtils.dip2Px(mContext,10);
        lp.bottomMargin = UIUtils.dip2Px(mContext,10);
        bigPictureImage.setLayoutParams(lp);
        // fileUrl holds a JSON array of URL strings.
        mFileList = JsonHelper.parserJson2List(smileyPackageBean.getFileUrl(), new TypeToken<ArrayList<String>>() {
        }.getType());
        // Requested decode size passed to Glide; it is separate from the on-screen size set above.
        int w = UIUtils.dip2Px(mContext,400);
        // Only the first file URL is shown; a missing, empty or empty-array fileUrl shows the
        // placeholder.
        GlideUtil.loadCompressPicture(mContext, mFileList == null || mFileList.isEmpty() ? null : mFileList.get(0), bigPictureImage,w,w,R.drawable.picture_default);


        String name = null;
        String imgUrl = null;
        // Without an author, both name and avatar stay null and the defaults below are used.
        if (smileyPackageBean.getAuthor() != null) {
            name = smileyPackageBean.getAuthor().getUserName();
            imgUrl = smileyPackageBean.getAuthor().getHeadImgUrl();
        }

        if (name!=null&&!name.equals("")) {
            holder.setText(R.id.name_text, name);
        }else{
            holder.setText(R.id.name_text,"神的圣斗士");
        }

        ImageView userImage = holder.getView(R.id.user_image);
        int w_header = UIUtils.dip2Px(mContext,36);
        GlideUtil.loadCompressPicture(mContext, imgUrl, userImage,w_header,w_header,R.drawable.ic_user_default);

        holder.setText(R.id.prise_text, "" + smileyPackageBean.getPraisenum());

        holder.setText(R.id.comment_text, "" + smileyPackageBean.getCommentNum());

        final ImageView mPraiseImage = holder.getView(R.id.prise_image);
        final SharedPreferences preferences = mContext.getSharedPreferences("praise", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // False when this package was never praised on this device, so the outline icon is shown.
        boolean flag = preferences.getBoolean("" + smileyPackageBean.getObjectId(), false);
        if (flag) {
            mPraiseImage.setImageResource(R.drawable.ic_prise_on);
        } else if (!flag) {
            mPraiseImage.setImageResource(R.drawable.ic_prise);
        }
        mPraiseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time, not taken from the bind-time flag, so a praise
                // recorded after binding blocks a second one.
                boolean flag = preferences.getBoolean("" + smileyPackageBean.getObjectId(), false);
                if (flag) {
                    Toast.makeText(mContext, "你已经点过赞了，不能再点了", Toast.LENGTH_SHORT).show();
                } else if (!flag) {
                    // The server increment comes first; if it fails, nothing is stored locally and
                    // the user can tap again.
                    smileyPackageBean.atomicAddInBackground("praisenum", 1, new DroiCallback<Boolean>() {
                        @Override
                        public void result(Boolean aBoolean, DroiError droiError) {
                            // The icon, stored flag and count change only when the callback
                            // reports success with no error.
                            if (aBoolean && droiError.isOk()) {
                                mPraiseImage.setImageResource(R.drawable.ic_prise_on);
                                editor.putBoolean("" + smileyPackageBean.getObjectId(), true);
                                // commit writes synchronously, so the flag is persisted before the
                                // count and toast are updated.
                                editor.commit();
                                holder.setText(R.id.prise_text, "" + smileyPackageBean.getPraisenum());
                                Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

    }
}
