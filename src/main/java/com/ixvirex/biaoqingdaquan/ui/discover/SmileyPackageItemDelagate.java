/*
 * Renders one list row for a published package that has several images. The row shows the author
 * avatar and name, the creation time, an optional title, a grid of the package's images, and
 * share, like and download counts. The list adapter calls isForViewType to pick this delegate,
 * then calls convert to fill a recycled row, build the image grid through the inner MyAdapter, and
 * wire the clicks that open the detail screen or toggle a favorite. The favorite icon is first
 * reset, then a background query switches it on if the signed-in user has favorited the package.
 */
package com.ixvirex.biaoqingdaquan.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvirex.biaoqingdaquan.MyApplication;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.FavoritesBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.ixvirex.sdk.core.DroiUser;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmileyPackageItemDelagate implements ItemViewDelegate<SmileyPackageBean> {
    Context mContext;
    /**
     * Every isForViewType call overwrites this with the parsed image URLs of the package tested
     * last; the grid uses its own list instead.
     */
    List<String> mList = new ArrayList<>();

    public SmileyPackageItemDelagate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_smiley_package_delagate;
    }

    @Override
    public boolean isForViewType(SmileyPackageBean item, int position) {
        // Parses the package's file URL field as a JSON array of strings. A package qualifies only
        // with at least two URLs and both its status and publish flags set, so a one-image or
        // unpublished package goes to another delegate.
        mList = JsonHelper.parserJson2List(item.getFileUrl(), new TypeToken<ArrayList<String>>() {
        }.getType());
        return mList.size() > 1 && item.isStatus() && item.isPublish();
    }

    @Override
    public void convert(ViewHolder holder, final SmileyPackageBean smileyPackageBean, int position) {
        ImageView circleImageView = holder.getView(R.id.circleImage);
        String url = null;
        String name = null;
        if (smileyPackageBean.getAuthor() != null) {
            url = smileyPackageBean.getAuthor().getHeadImgUrl();
            name = smileyPackageBean.getAuthor().getUserName();
        }
        // A missing author, or a null or empty name, falls back to a fixed default name.
        if (name != null && !name.equals("")) {
            holder.setText(R.id.name, name);
        } else {
            holder.setText(R.id.name, "神的圣斗士");
        }
        // A non-empty avatar URL is loaded with a fixed image query suffix and an empty
        // placeholder. Otherwise the bundled default avatar is loaded, which also replaces any
        // avatar left over from a recycled row.
        if (url != null && !url.equals("")) {
            Glide.with(mContext).load(url + "?imageView2/0/w/100/h/100/format/jpg").placeholder(R.drawable.ic_empty).into(circleImageView);
        } else {
            Glide.with(mContext).load(R.drawable.ic_discoveravater).into(circleImageView);
        }
        holder.setText(R.id.time, returnDate(smileyPackageBean.getCreationTime()));
        // The title view is hidden, not just emptied, when the title is null or empty, so the row
        // collapses.
        if (smileyPackageBean.getTitle() != null && !smileyPackageBean.getTitle().equals("")) {
            holder.getView(R.id.title).setVisibility(View.VISIBLE);
            holder.setText(R.id.title, smileyPackageBean.getTitle());
        } else {
            holder.getView(R.id.title).setVisibility(View.GONE);
        }
        GridView gridView = holder.getView(R.id.content);
        // A transparent selector removes the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Each bind builds a new adapter from this package, so a recycled grid never keeps another
        // package's cells.
        gridView.setAdapter(new MyAdapter(smileyPackageBean));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any grid cell opens the detail screen for the whole package, not for the
                // tapped image. The package goes in as an Intent extra, so its class must be
                // Parcelable or Serializable.
                Intent intent = new Intent(mContext, SmileyPackageDetailActivity.class);
                // A package without author opens without edit. getCurrentUser must not return
                // null here.
                if (smileyPackageBean.getAuthor() != null &&
                        smileyPackageBean.getAuthor().getObjectId().equals(DroiUser.getCurrentUser(DroiUser.class).getObjectId())) {
                    intent.putExtra("showEdit", true);
                } else {
                    intent.putExtra("showEdit", false);
                }
                intent.putExtra("smileyPackageBean", smileyPackageBean);
                mContext.startActivity(intent);
            }
        });
        // Counts and favorite state are refreshed after the grid is set. One listener serves both
        // the like icon and the layout around it.
        updateState(holder, smileyPackageBean);
        MyOnClickListener myOnClickListener = new MyOnClickListener(holder, smileyPackageBean);
        holder.getView(R.id.likeImage).setOnClickListener(myOnClickListener);
        holder.getView(R.id.likeImageLinear).setOnClickListener(myOnClickListener);
    }

    /**
     * Opens an HTTP connection to the URL and decodes the response body into a Bitmap; an I/O
     * failure is printed and leaves the result null.
     */
    private Bitmap returnBitmap(String url) {
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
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

    private String returnDate(Date date) {
        // A new formatter is made on each call and uses the device's default locale and time zone;
        // the pattern gives minute precision, and the date must not be null.
        SimpleDateFormat simpledate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String sd = simpledate.format(date);
        return sd;
    }

    /**
     * Resets each count, sets the like icon to off and hides the add-one marker before the
     * favorite lookup starts, so a recycled row does not show the previous package's liked state
     * while the reply is pending. Counts are shown as plain decimal strings.
     */
    private void updateState(ViewHolder holder, SmileyPackageBean smileyPackageBean) {
        holder.setText(R.id.shareText, smileyPackageBean.getShareNum() + "");
        holder.setImageResource(R.id.likeImage, R.drawable.ic_likeoff);
        holder.setText(R.id.likeText, smileyPackageBean.getFavoritesNum() + "");
        holder.setText(R.id.downloadText, smileyPackageBean.getDownloadNum() + "");
        holder.getView(R.id.addOne).setVisibility(View.INVISIBLE);
        //判断是否被收藏
        checkFavorite(holder, smileyPackageBean);

    }

    /**
     * Asks in the background whether the current user has an active favorite for this package. The
     * reply can only switch the row to the liked state, never back.
     */
    private void checkFavorite(final ViewHolder holder, SmileyPackageBean smileyPackageBean) {
        // The row keeps the package it shows now, so a lookup that ends after the row was rebound
        // to another package leaves it alone.
        holder.itemView.setTag(smileyPackageBean);
        UserBean user = DroiUser.getCurrentUser(UserBean.class);
        // With no user, or with an anonymous or unauthorized user, no query runs and the icon
        // stays off as updateState left it.
        if (user != null && user.isAuthorized() && !user.isAnonymous()) {
            DroiCondition userIdCond = DroiCondition.cond("userId", "EQ", user.getObjectId());
            DroiCondition packageIdCond = DroiCondition.cond("packageId", "EQ", smileyPackageBean.getObjectId());
            DroiCondition statusCond = DroiCondition.cond("status", "EQ", true);
            // The three conditions are joined with and, so a favorite whose status is false does
            // not count.
            DroiCondition finalCond = userIdCond.and(packageIdCond).and(statusCond);
            DroiQuery droiQuery = DroiQuery.Builder.newBuilder().query(FavoritesBean.class).where(finalCond)
                    .build();
            droiQuery.runQueryInBackground(new DroiQueryCallback<FavoritesBean>() {
                @Override
                public void result(List<FavoritesBean> list, DroiError error) {
                    // A row recycled for another package in the meantime is left alone.
                    if (list != null && list.size() > 0 && holder.itemView.getTag() == smileyPackageBean) {
                        holder.setImageResource(R.id.likeImage, R.drawable.ic_likeon);
                        holder.setText(R.id.likeTextChar, "收藏");
                    }
                }
            });
        }
    }

    /**
     * Grid adapter for one package's images. Its own list is parsed once in the constructor and
     * holds one URL per cell.
     */
    private class MyAdapter extends BaseAdapter {
        List<String> mList = new ArrayList<>();
        SmileyPackageBean mSmileyPackageBean;

        public MyAdapter(SmileyPackageBean smileyPackageBean) {
            mSmileyPackageBean = smileyPackageBean;
            initList();
        }

        private void initList() {
            mList = JsonHelper.parserJson2List(mSmileyPackageBean.getFileUrl(), new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a cell only when no recycled view is given, and keeps its three child views
            // in the tag so reused cells skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_smileypackage, null);
                convertView.setTag(holder);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.cacheImage = (ImageView) convertView.findViewById(R.id.cache);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each cell is a square one third of the screen width minus 64 dp. If getWidth gives
            // 1080 and dip2Px gives 192, each cell is (1080 - 192) / 3 = 296 pixels wide and high.
            int width = (UIUtils.getWidth(mContext) - UIUtils.dip2Px(mContext, 64)) / 3;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = width;
            layoutParams.width = width;
            holder.image.setLayoutParams(layoutParams);
            int padding = UIUtils.dip2Px(mContext, 1);
            holder.image.setPadding(padding, padding, padding, padding);
            // Both loads keep the source data in Glide's disk cache and are scaled to the cell
            // size. The first view gets a 200 by 200 query suffix and the second an 800-wide one
            // on the same URL.
            Glide.with(mContext).load(mList.get(position) + "?imageView2/0/w/200/h/200").placeholder(R.drawable
                    .ic_empty).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(width, width).into(holder.image);
            Glide.with(mContext).load(mList.get(position) + "?imageView2/0/w/800").placeholder(R.drawable
                    .ic_empty).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(width, width).into(holder
                    .cacheImage);
            // With more than three images the third cell shows a badge with the total count, sized
            // like the image. For example, five images show +5 at position 2.
            if (getCount() > 3 && position == 2) {
                holder.text.setVisibility(View.VISIBLE);
                holder.text.setText("+" + getCount());
                holder.text.setLayoutParams(layoutParams);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView image;
            ImageView cacheImage;
            TextView text;
        }
    }


    //点击监听
    class MyOnClickListener implements View.OnClickListener {
        /**
         * Holds the row and package from the bind that created this listener; each bind installs a
         * new listener.
         */
        ViewHolder mViewHolder;
        SmileyPackageBean mSmileyPackageBean;

        public MyOnClickListener(ViewHolder holder, SmileyPackageBean smileyPackageBean) {
            mViewHolder = holder;
            mSmileyPackageBean = smileyPackageBean;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.likeImage:
                case R.id.likeImageLinear: {
                    // A click that comes too soon after the previous one only shows a toast and
                    // does not toggle the favorite.
                    if (Util.isFastClick()) {
                        Toast.makeText(MyApplication.getContext(), "不能在一秒内连续点击", Toast.LENGTH_SHORT).show();
                    } else {
                        // The shared function is pointed at this package and row before
                        // toggleFavorite runs, and that order is required.
                        FavoritiesFunction.getInstance(mSmileyPackageBean, mViewHolder);
                        FavoritiesFunction.toggleFavorite();
                    }
                    break;
                }
            }
        }
    }
}
