/*
 * Binds one kind of row in a multi-type RecyclerView list: a published, enabled emoji package
 * whose JSON file list holds exactly one image URL. isForViewType claims such items, then convert
 * fills the row with author avatar and name, time, title and two sizes of the image, resets the
 * share, like and download counters, and starts a background lookup of whether the signed-in user
 * has liked the package. Click listeners made per bind carry the row and item to the share, like
 * and download actions. The share and download actions raise their counters on the item and save
 * it in the background.
 */
package com.ixvirex.biaoqingdaquan.ui.discover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvirex.biaoqingdaquan.MyApplication;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.FavoritesBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.util.IUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.ixvirex.sdk.core.DroiUser;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Delegate for item_smiley_delagate
 */

public class SmileyItemDelagate implements ItemViewDelegate<SmileyPackageBean>, IUtil {

    /**
     * Overwritten on every type check, so it only ever holds the URL list of the last item tested.
     */
    List<String> mList = new ArrayList<>();
    /**
     * Used for Glide loads and toasts; ViewHolder callbacks that arrive later still rely on this
     * context.
     */
    Context mContext;


    public SmileyItemDelagate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_smiley_delagate;
    }

    /**
     * Called by the adapter to pick a delegate for each item, before convert binds the row.
     */
    @Override
    public boolean isForViewType(SmileyPackageBean item, int position) {
        // mList only serves this type check; convert, saveFile and the click handlers read the URL
        // of their own item through firstUrl.
        mList = JsonHelper.parserJson2List(item.getFileUrl(), new TypeToken<ArrayList<String>>() {
        }.getType());
        // A fileUrl of ["a.gif"] gives one entry and, with status and publish both true, is
        // claimed here; a list of two URLs, or an unpublished item, is not.
        return mList.size() == 1 && item.isStatus()&&item.isPublish();
    }


    /**
     * Rows are recycled, so every view touched here is set on each call, including the hidden and
     * reset states.
     */
    @Override
    public void convert(ViewHolder holder, SmileyPackageBean smileyPackageBean, int position) {

        ImageView circleImage = holder.getView(R.id.circleImage);
        String host = null;
        String name = null;
        //for circleImage
        if (smileyPackageBean.getAuthor() != null) {
            host = smileyPackageBean.getAuthor().getHeadImgUrl();
            name = smileyPackageBean.getAuthor().getUserName();
        }
        // An empty or missing author name falls back to a fixed display name, so the name view
        // never keeps text from a recycled row.
        if ((name != null) && (!name.equals(""))) {
            holder.setText(R.id.name, name);
        } else {
            holder.setText(R.id.name, "神的圣斗士");
        }

        // The avatar URL gets image query parameters asking for a 100 by 100 JPEG; with no URL a
        // bundled default avatar is shown instead.
        if ((host != null) && (!host.equals(""))) {
            Glide.with(mContext).load(host + "?imageView2/0/w/100/h/100/format/jpg").
                    placeholder(R.drawable.ic_empty).into(circleImage);
        } else {
            Glide.with(mContext).load(R.drawable.ic_discoveravater).into(circleImage);
        }


        //for time
        Date date = smileyPackageBean.getCreationTime();
        // Rendered as year-month-day then 24-hour time, so 9:05 pm shows as "21:05" after the
        // date.
        holder.setText(R.id.time, returnDate(date));

        //for title
        if ((smileyPackageBean.getTitle() != null) && (!smileyPackageBean.getTitle().equals(""))) {
            // The title view is hidden with GONE rather than left empty, so an untitled row takes
            // no space for it.
            holder.getView(R.id.title).setVisibility(View.VISIBLE);
            holder.setText(R.id.title, smileyPackageBean.getTitle());
        } else {
            holder.getView(R.id.title).setVisibility(View.GONE);
        }

        //for content image
        ImageView contentImage = holder.getView(R.id.content);

        ImageView contentCache = holder.getView(R.id.cache);

        int w = UIUtils.dip2Px(mContext, 1);
        contentImage.setPadding(w, w, w, w);

        // Both loads use the same first URL with different size parameters: this one bounds the
        // image to 800 by 800, the next only sets width 800. SOURCE keeps the original download in
        // Glide's disk cache.
        Glide.with(mContext).load(firstUrl(smileyPackageBean) +"?imageView2/0/w/800/h/800").
                placeholder(R.drawable.ic_empty).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).
                into(contentImage);

        Glide.with(mContext).load(firstUrl(smileyPackageBean) + "?imageView2/0/w/800")
                .placeholder(R.drawable.ic_empty)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(contentCache);

        //updateTextState
        updateState(holder, smileyPackageBean);

        //setClickListener
        holder.getView(R.id.shareImage).setOnClickListener(new MyOnClickListener(holder, smileyPackageBean));
        // Each view gets its own listener built from this bind's holder and item; onClick tells
        // them apart by view id, so likeImage and likeImageLinear act the same.
        holder.getView(R.id.likeImage).setOnClickListener(new MyOnClickListener(holder, smileyPackageBean));
        holder.getView(R.id.likeImageLinear).setOnClickListener(new MyOnClickListener(holder, smileyPackageBean));
        holder.getView(R.id.downloadImage).setOnClickListener(new MyOnClickListener(holder, smileyPackageBean));
    }

    /**
     * Parses the JSON again on each call rather than using mList, which may describe a different
     * item; get(0) depends on isForViewType having accepted only one-URL lists.
     */
    private String firstUrl(SmileyPackageBean smileyPackageBean) {
        List<String> list = JsonHelper.parserJson2List(smileyPackageBean.getFileUrl(), new TypeToken<ArrayList<String>>() {
        }.getType());
        return list.get(0);
    }

    //URL to Bitmap
    private Bitmap returnBitmap(String url) {
        URL fileUrl = null;
        Bitmap bitmap = null;

        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * A new formatter is built on each call.
     */
    private String returnDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * 刷新分享、收藏、下载状态
     *
     * @param holder
     * @param smileyPackageBean
     */
    private void updateState(ViewHolder holder, SmileyPackageBean smileyPackageBean) {
        //for share
        holder.setImageResource(R.id.shareImage, R.drawable.ic_shareoff);
        // Counts are turned into text by appending to an empty string; icons are reset to their
        // off state so a recycled row does not show another item's state.
        holder.setText(R.id.shareText, smileyPackageBean.getShareNum() + "");

        //for like
        holder.setImageResource(R.id.likeImage, R.drawable.ic_likeoff);
        holder.setText(R.id.likeText, smileyPackageBean.getFavoritesNum() + "");

        //for download
        holder.setImageResource(R.id.downloadImage, R.drawable.ic_downloadoff);
        holder.setText(R.id.downloadText, smileyPackageBean.getDownloadNum() + "");
        // The addOne view starts hidden on every bind.
        holder.getView(R.id.addOne).setVisibility(View.INVISIBLE);
        // Runs last, so a liked result can switch the like icon back on after the reset above.
        checkFavorite(holder, smileyPackageBean);
    }

    private void checkFavorite(ViewHolder holder, SmileyPackageBean smileyPackageBean) {
        // The row keeps the package it shows now, so a lookup that ends after the row was rebound
        // to another package leaves it alone.
        holder.itemView.setTag(smileyPackageBean);
        //查询是否为自己收藏
        UserBean userBean = DroiUser.getCurrentUser(UserBean.class);
        // Only an authorized, non-anonymous user is looked up; for anyone else the like icon stays
        // off.
        if (userBean != null && userBean.isAuthorized() && !userBean.isAnonymous()) {

            DroiCondition cond1 = DroiCondition.cond("userId", "EQ", userBean.getObjectId());
            DroiCondition cond2 = DroiCondition.cond("packageId", "EQ", smileyPackageBean.getObjectId());
            DroiCondition cond3 = DroiCondition.cond("status", "EQ", true);
            // A match needs this user, this package and status true; all three are combined with
            // and.
            DroiCondition cond = cond1.and(cond2).and(cond3);
            DroiQuery query = DroiQuery.Builder.newBuilder().query(FavoritesBean.class).
                    where(cond).build();
            // The result arrives later, so the tag set above is compared with the captured item
            // before the row is changed.
            query.runQueryInBackground(new DroiQueryCallback<FavoritesBean>() {
                @Override
                public void result(List<FavoritesBean> resultList, DroiError droiError) {
                    // A row rebound to another item by the time this result arrives, and a null
                    // or empty list, leave the like state unchanged.
                    if (resultList != null && resultList.size() > 0 && holder.itemView.getTag() == smileyPackageBean) {

                        // Sets the like icon on and the label beside it to the "favorite" text.
                        holder.setImageResource(R.id.likeImage, R.drawable.ic_likeon);
                        holder.setText(R.id.likeTextChar,"收藏");
                    }
                }
            });
        }
    }

    @Override
    public void shareOK(SmileyPackageBean smileyPackageBean) {
    }

    /**
     * 分享成功后更新分享数
     *
     * @param smileyPackageBean
     */
    @Override
    public void shareOK(final SmileyPackageBean smileyPackageBean, final ViewHolder holder) {
        // The count is raised on the local item before saving, so a share count of 4 becomes 5;
        // the label shows 5 only when the save reports success.
        int Num = smileyPackageBean.getShareNum() + 1;
        smileyPackageBean.setShareNum(Num);
        smileyPackageBean.saveInBackground(new DroiCallback<Boolean>() {
            @Override
            public void result(Boolean aBoolean, DroiError droiError) {
                if (droiError.isOk()) {
                    holder.setText(R.id.shareText, smileyPackageBean.getShareNum() + "");
                }
            }
        });
    }

    /**
     * 保存文件
     *
     * @param smileyPackageBean
     */
    private void saveFile(final SmileyPackageBean smileyPackageBean, final ViewHolder viewHolder) {
        // A millisecond timestamp name keeps successive saves of the same image from sharing one
        // file name.
        String s = System.currentTimeMillis() + ".gif";

        // Downloads the first URL into biaoqingdaquan/Saved under the external storage root;
        // errors only show a failure toast.
        OkHttpUtils.get().url(firstUrl(smileyPackageBean)).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "biaoqingdaquan" + File.separator + "Saved", s) {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mContext, "图片保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File response, int id) {
                Toast.makeText(mContext, "图片保存在/biaoqingdaquan/Saved 目录下", Toast.LENGTH_SHORT).show();
                // The download count rises only after the file is written; the save result is
                // ignored and the label updates at once from the local value.
                int downloadNum = smileyPackageBean.getDownloadNum() + 1;
                smileyPackageBean.setDownloadNum(downloadNum);
                smileyPackageBean.saveInBackground(new DroiCallback<Boolean>() {
                    @Override
                    public void result(Boolean aBoolean, DroiError droiError) {

                    }
                });
                viewHolder.setText(R.id.downloadText, smileyPackageBean.getDownloadNum() + "");
            }
        });
        // Runs as soon as the request is queued, before either callback fires.
        viewHolder.setImageResource(R.id.downloadImage, R.drawable.selector_discover_download);
    }

    /**
     * Holds the holder and item of the bind that created it.
     */
    class MyOnClickListener implements View.OnClickListener {

        ViewHolder mViewHolder;
        SmileyPackageBean mSmileyPackageBean;

        public MyOnClickListener(ViewHolder viewHolder, SmileyPackageBean smileyPackageBean) {
            mViewHolder = viewHolder;
            mSmileyPackageBean = smileyPackageBean;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.shareImage:
                    // Hands this delegate, which implements IUtil, and the row to Util before the
                    // share starts.
                    Util.setSmileyItemDelagate(SmileyItemDelagate.this, mViewHolder);
                    String url = firstUrl(mSmileyPackageBean);
                    Log.d("ttt",url);
                    Util.ShareImage(mContext, url, url, mSmileyPackageBean);
                    mViewHolder.setImageResource(R.id.shareImage, R.drawable.selector_discover_share);
                    break;
                case R.id.likeImage:
                case R.id.likeImageLinear:
                    //收藏
                    if (Util.isFastClick()) {
                        Toast.makeText(MyApplication.getContext(), "不能在一秒内连续点击", Toast.LENGTH_SHORT).show();
                    } else {
                        // toggleFavorite takes no arguments, so getInstance is called first with
                        // this item and row.
                        FavoritiesFunction.getInstance(mSmileyPackageBean, mViewHolder);
                        FavoritiesFunction.toggleFavorite();
                    }
                    break;
                case R.id.downloadImage:
                    //下载
                    if (Util.isFastClick()) {
                        Toast.makeText(MyApplication.getContext(), "不能在一秒内连续下载", Toast.LENGTH_SHORT).show();
                    } else {
                        // Repeat taps are filtered by the same fast-click check as the like
                        // button.
                        saveFile(mSmileyPackageBean, mViewHolder);
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
