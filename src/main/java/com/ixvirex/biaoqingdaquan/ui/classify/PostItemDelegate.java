/*
 * Binds one feed card for an item whose show type is 2. The card shows the title, up to three
 * pictures, the author's name and avatar, and the praise, comment and share counts. convert fills
 * every view on each bind, so a recycled row shows only the new item. The share and praise buttons
 * each get a click listener that closes over that bind's bean, holder and first picture. Praise
 * state is kept per object id in a private "praise" preferences file; a praise click first asks
 * the server to increment the count and marks it locally only on success.
 */
package com.ixvirex.biaoqingdaquan.ui.classify;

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
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter delegate for one row type; the multi-type adapter calls isForViewType to pick it and
 * then convert for each row it binds.
 */
public class PostItemDelegate implements ItemViewDelegate<CollectBean> {
    /**
     * Shared across rows but reassigned on every convert, so it only holds the list of the row
     * being bound; the listeners use the captured image instead.
     */
    List<String> mFileList = null;
    Context mContext;
    public PostItemDelegate(Context context) {
        mContext = context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_delagate;
    }

    @Override
    public boolean isForViewType(CollectBean item, int position) {
        // Only items with show type 2 use this layout; every other value is left for other
        // delegates.
        return item.getShowType() == 2;
    }

    @Override
    public void convert(final ViewHolder holder, final CollectBean collectBean, int position) {
        ImageView commentImage = holder.getView(R.id.comment_image);
        TextView commentText = holder.getView(R.id.comment_text);
        // The comment views are hidden on every bind, so this card type never shows them even if
        // the layout's defaults do.
        commentImage.setVisibility(View.GONE);
        commentText.setVisibility(View.GONE);

        ImageView postImage = holder.getView(R.id.post_image);
        postImage.setVisibility(View.GONE);
        String title = collectBean.getTitle();
        // A null or empty title falls back to a fixed placeholder text.
        if (title != null && !title.equals("")) {
            holder.setText(R.id.title_text, title);
        } else {
            holder.setText(R.id.title_text, "标题");
        }
        // A missing or empty fileUrl parses to null and is bound as no pictures; the rest of the
        // card is bound all the same, so a recycled row keeps nothing of its earlier item.
        mFileList = JsonHelper.parserJson2List(collectBean.getFileUrl(), new TypeToken<ArrayList<String>>() {
        }.getType());
        if (mFileList == null) {
            mFileList = new ArrayList<>();
        }
        // Only the first three pictures are shown; subList returns a view backed by the parsed
        // list.
        if (mFileList.size() > 3) {
            mFileList = mFileList.subList(0, 3);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each cell is a square a third of the width left after 56 dp of padding, e.g. with
        // getWidth at 1080 and dip2Px giving 168 for 56 dp, each side is (1080 - 168) / 3 = 304
        // px.
        lp.width = lp.height = (UIUtils.getWidth(mContext) - UIUtils.dip2Px(mContext, 56)) / 3;
        ImageView image1 = holder.getView(R.id.image1);
        ImageView image2 = holder.getView(R.id.image2);
        ImageView image3 = holder.getView(R.id.image3);

        image1.setLayoutParams(lp);
        lp.setMargins(UIUtils.dip2Px(mContext, 16), 0, 0, 0);
        image2.setLayoutParams(lp);
        image3.setLayoutParams(lp);
        // All three cells are made visible first and the branches below hide the unused ones,
        // because a recycled row may have hidden them.
        image1.setVisibility(View.VISIBLE);
        image2.setVisibility(View.VISIBLE);
        image3.setVisibility(View.VISIBLE);
        // Size requested from the image loader, a third of the width less 64 dp; with the same
        // numbers 64 dp is 192 px, giving (1080 - 192) / 3 = 296 px.
        int w = (UIUtils.getWidth(mContext) - UIUtils.dip2Px(mContext, 64)) / 3;
        // The first picture, or null when there are none, is captured here for the share link and
        // thumbnail.
        final String image = mFileList.isEmpty() ? null : mFileList.get(0);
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

        String headUrl = null;
        String headName = null;
        // The author fields are read only when the bean has a user attached; otherwise the
        // fallback name is used.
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
        GlideUtil.loadCompressPicture(mContext, headUrl, userImage, 100, 100, R.drawable.ic_user_default);

        holder.setText(R.id.prise_text, "" + collectBean.getPraisenum());
        holder.setText(R.id.comment_text, "" + collectBean.getCommentnum());
        holder.setText(R.id.share_text, "" + collectBean.getShareNum());

        final LinearLayout parentLinear = holder.getView(R.id.linear);
        final ImageView mPraiseImage = holder.getView(R.id.prise_image);
        final TextView mShareText = holder.getView(R.id.share_text);
        // Posted to the view's queue so the hit rects are read after the row has been laid out;
        // before layout they would be empty.
        parentLinear.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                mShareText.setEnabled(true);
                mShareText.getHitRect(bounds);
                mPraiseImage.setEnabled(true);
                mPraiseImage.getHitRect(bounds);

                // The rect is grown by 5 dp on every side to widen the touch area.
                bounds.top -= UIUtils.dip2Px(mContext, 5);
                bounds.bottom += UIUtils.dip2Px(mContext, 5);
                bounds.left -= UIUtils.dip2Px(mContext, 5);
                bounds.right += UIUtils.dip2Px(mContext, 5);

                TouchDelegate touchDelegate1 = new TouchDelegate(bounds, mShareText);
                TouchDelegate touchDelegate2 = new TouchDelegate(bounds, mPraiseImage);

                parentLinear.setTouchDelegate(touchDelegate1);
                parentLinear.setTouchDelegate(touchDelegate2);
            }
        });
        mShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same event id and title map are reported to both analytics services before
                // the share starts.
                String eventId = "ClassifyActivity";
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("title", collectBean.getTitle());
                //添加友盟自定义键值对
                DroiAnalytics.onEvent(mContext, eventId, map);
                MobclickAgent.onEvent(mContext, eventId, map);
                try {
                    // The title is URL-encoded so that spaces and non-ASCII characters survive
                    // inside the query string; a pack without a title shares an empty one.
                    String title = URLEncoder.encode(collectBean.getTitle() != null ? collectBean.getTitle() : "", "UTF-8");
                    String url = "http://h5.example/DouTu/newh5/DouTouW/?package=" + collectBean.getObjectId() + "&type=collection&title=" + title + "&pic=" + image;
                    Util.ShareUrl(mContext, collectBean.getTitle(), image, url, collectBean, null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        // Praise flags are stored per device under the object id as a string key, defaulting to
        // false.
        final SharedPreferences preferences = mContext.getSharedPreferences("praise", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        boolean flag = preferences.getBoolean("" + collectBean.getObjectId(), false);
        // The icon is set in both states so a recycled row never keeps the previous item's icon.
        if (flag) {
            mPraiseImage.setImageResource(R.drawable.ic_prise_on);
        } else if (!flag) {
            mPraiseImage.setImageResource(R.drawable.ic_prise);
        }
        mPraiseImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-read at click time rather than using the bind-time flag, so a praise recorded
                // after this row was bound is still seen.
                boolean flag = preferences.getBoolean("" + collectBean.getObjectId(), false);
                if (flag) {
                    Toast.makeText(mContext, "你已经点过赞了，不能再点了", Toast.LENGTH_SHORT).show();
                } else if (!flag) {
                    // Asks the server to add 1 to praisenum; the local flag is only written in the
                    // callback, so a failed request leaves the button clickable for another try.
                    collectBean.atomicAddInBackground("praisenum", 1, new DroiCallback<Boolean>() {
                        @Override
                        public void result(Boolean aBoolean, DroiError droiError) {
                            if (aBoolean && droiError.isOk()) {
                                mPraiseImage.setImageResource(R.drawable.ic_prise_on);
                                // commit writes the flag synchronously, so the praise is recorded
                                // before the toast shows.
                                editor.putBoolean("" + collectBean.getObjectId(), true);
                                editor.commit();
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
