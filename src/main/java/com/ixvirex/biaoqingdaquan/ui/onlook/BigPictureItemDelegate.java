/*
 * Renders a feed item with type 1 and show type 3 as a large-picture post with title, first image,
 * author name and avatar, and praise and comment counts. isForViewType selects the rows,
 * getItemViewLayoutId supplies the layout, and convert fills a recycled ViewHolder. Praise state
 * is stored per object id in the "praise" shared preferences. Tapping the praise icon increments
 * praisenum in the background, and only on success marks the id locally, so later taps just show a
 * toast.
 */
package com.ixvirex.biaoqingdaquan.ui.onlook;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvirex.biaoqingdaquan.R;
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

/**
 * 文件描述：大图文章模式代理
 */
public class BigPictureItemDelegate implements ItemViewDelegate<SmileyPackageBean> {

    /**
     * Context used for preferences, dp conversion, image loading and toasts.
     */
    Context mContext;
    /**
     * Overwritten on every convert call, so it only reflects the row bound most recently.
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
    public boolean isForViewType(SmileyPackageBean item, int position) {
        // Both conditions must hold; for example, type 1 with show type 2 returns false.
        if (item.getType() == 1 && item.getShowType() == 3) { //文章，大图模式
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final SmileyPackageBean smileyPackageBean, int position) {

        ImageView postImage = holder.getView(R.id.post_image); //不用的图片
        postImage.setVisibility(View.GONE);

        String title = smileyPackageBean.getTitle();
        // A null or empty title falls back to a fixed placeholder text.
        if(title != null && !title.equals("")){
                holder.setText(R.id.title_text,title);
        }else {
            holder.setText(R.id.title_text, "标题");
        }

        ImageView bigPictureImage = holder.getView(R.id.bigpicture_image);
        // Only the first entry is used; a missing, empty or empty-array file URL shows the
        // placeholder.
        mFileList = JsonHelper.parserJson2List(smileyPackageBean.getFileUrl(),new TypeToken<ArrayList<String>>(){}.getType());

        // The same pixel value is passed as width and height, so the image is requested as a 400dp
        // square.
        int w = UIUtils.dip2Px(mContext ,400); //图片宽度设置为400
        GlideUtil.loadCompressPicture(mContext, mFileList == null || mFileList.isEmpty() ? null : mFileList.get(0),bigPictureImage,
                w, w, R.drawable.picture_default);

        ImageView userImage = holder.getView(R.id.user_image);
        String headUrl = null;
        String headName = null;
        // With no author, both values stay null: the name falls back to a placeholder, and the
        // avatar loader gets a null URL with ic_user_default as its placeholder.
        if(smileyPackageBean.getAuthor() != null){ //作者不为空时
            headName = smileyPackageBean.getAuthor().getUserName(); //名字
            headUrl = smileyPackageBean.getAuthor().getHeadImgUrl(); //头像
        }


        if(headName != null && !headName.equals("")){
            holder.setText(R.id.name_text,headName);
        }else {
            holder.setText(R.id.name_text, "神的圣斗士");
        }
        int w_header = UIUtils.dip2Px(mContext ,36); //头像大小
        GlideUtil.loadCompressPicture(mContext, headUrl,userImage,
                w_header, w_header, R.drawable.ic_user_default);

        // Counts are prefixed with an empty string to turn the numbers into text.
        holder.setText(R.id.prise_text,""+smileyPackageBean.getPraisenum()); //点赞数
        holder.setText(R.id.comment_text,""+smileyPackageBean.getCommentNum()); //评论数


        //判断本地文件是否是点赞过了，
        final SharedPreferences    preferences = mContext.getSharedPreferences("praise",
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        final ImageView mPraiseImage = holder.getView(R.id.prise_image); //点赞图片
        // The key is the object id as a string; an id never praised reads as false.
        boolean flag = preferences.getBoolean(""+smileyPackageBean.getObjectId(),false); //根据objectid来判断是否已经赞过了
        if(flag){
            mPraiseImage.setImageResource(R.drawable.ic_prise_on);
        }else if(!flag){
            mPraiseImage.setImageResource(R.drawable.ic_prise);
        }

        mPraiseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read again on click because the stored flag can change after the row was bound,
                // for example after an earlier successful tap.
                boolean flag = preferences.getBoolean(""+smileyPackageBean.getObjectId(),false); //根据objectid来判断是否已经赞过了
                if(flag){ //如果已经赞过了
                    Toast.makeText(mContext,"你已经点过赞了，不能再点了",Toast.LENGTH_SHORT).show();
                }else if(!flag) {  //点击赞图片事件
                    // Nothing local changes until the callback reports success; on failure the
                    // icon and flag stay as they were, so the tap can be tried again.
                    smileyPackageBean.atomicAddInBackground("praisenum", 1, new DroiCallback<Boolean>() {
                        @Override
                        public void result(Boolean aBoolean, DroiError droiError) {
                            // Both the boolean result and an ok error status are required before
                            // the praise is recorded.
                            if (aBoolean && droiError.isOk()) {
                                mPraiseImage.setImageResource(R.drawable.ic_prise_on); //变成点过赞的图片
                                editor.putBoolean("" + smileyPackageBean.getObjectId(), true); //存入键值对
                                // commit writes synchronously, so a later read of this key sees
                                // true.
                                editor.commit();
                                // Shows whatever praisenum the bean holds once the background
                                // increment has reported success.
                                holder.setText(R.id.prise_text, "" + smileyPackageBean.getPraisenum()); //点赞数
                                Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            }
        }); //点击赞图标设置监听

    }
}
