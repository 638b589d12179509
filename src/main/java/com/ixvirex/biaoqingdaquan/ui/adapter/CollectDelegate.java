/*
 * Binds one collection card in a multi-type RecyclerView: the author's avatar and name, the title,
 * an image count and a grid previewing some of the collection's image URLs. Each time a row binds,
 * convert reads the JSON list of URLs stored in the bean and builds a new inner MyAdapter over an
 * empty list. It then fills that list and refreshes the adapter. Tapping a grid cell opens
 * CollectDetailActivity with the whole bean and the tapped cell's index. The inner adapter loads
 * each image as a GIF or a still depending on the row position passed to it.
 */
package com.ixvirex.biaoqingdaquan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.AdminBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.ui.home.CollectDetailActivity;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.MyGridView;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.view.CircleImageView;
import com.ixvirex.biaoqingdaquan.view.SingleLineLayout;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CollectDelegate implements ItemViewDelegate<CollectBean> {
    /**
     * Reassigned on every convert call, so it refers to the adapter of the most recently bound
     * row.
     */
    MyAdapter myAdapter;
    private Context mContext;
    private Type typeOfT;

    public CollectDelegate(Context context) {
        mContext = context;
        // Gson type token for ArrayList<String>, built once and reused to parse each bean's URL
        // JSON.
        typeOfT = new TypeToken<ArrayList<String>>() {
        }.getType();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collect_list;
    }

    @Override
    public boolean isForViewType(CollectBean item, int position) {
        // Claims beans whose type is 0 through 5 inclusive; beans of any other type need another
        // delegate or the adapter has none for them.
        return (item.getType() == 0 || item.getType() == 1 || item.getType() == 2 ||
                item.getType() == 3 || item.getType() == 4 || item.getType() == 5);
    }

    @Override
    public void convert(final com.zhy.adapter.recyclerview.base.ViewHolder holder, final CollectBean collectBean, int position) {
        String collectName = collectBean.getTitle();
        holder.setText(R.id.title, collectName);
        AdminBean adminBean = collectBean.getFromuser();
        String admin;
        String pic;
        // A missing author object, a missing name or a missing avatar URL each falls back to the
        // default name and the default avatar on its own.
        if (adminBean == null) {
            ((ImageView) holder.getView(R.id.icon)).setImageResource(R.drawable.ic_defaultavatar);
            holder.setText(R.id.name, "夏猫儿");
        } else {
            admin = adminBean.getAdmin();
            pic = adminBean.getPic();
            if (admin == null) {
                holder.setText(R.id.name, "夏猫儿");
            } else {
                holder.setText(R.id.name, admin);
            }

            if (pic == null) {
                ((ImageView) holder.getView(R.id.icon)).setImageResource(R.drawable.ic_defaultavatar);
            } else {

                // The query string asks the image host for a version of the avatar resized to fit
                // 100 by 100.
                Glide.with(mContext)
                        .load(pic + "?imageView2/0/w/100/h/100")
                        .into((CircleImageView) holder.getView(R.id.icon));


            }
        }


        MyGridView gridView = holder.getView(R.id.grid_view);
        gridView.setTag(collectBean.getObjectId());
        String pics = collectBean.getFileUrl();
        List<String> list = null;
        // An empty string skips parsing, leaving list null, so the card shows "0个表情" and an empty
        // grid.
        if (!"".equals(pics)) {
            list = JsonHelper.parserJson2List(pics, typeOfT);
        }
        // The adapter is given this list by reference, so filling it below and calling
        // notifyDataSetChanged is what makes the cells appear.
        List<String> adatperList = new ArrayList<>();
        myAdapter = new MyAdapter(adatperList, position);
        gridView.setAdapter(myAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CollectDetailActivity.class);
                intent.putExtra("collect", collectBean);
                intent.putExtra("picPosition", position);
                mContext.startActivity(intent);
            }
        });

        if (list != null && list.size() > 0) {
            // Shows at most getShownum URLs: with 5 URLs and a show number of 3 the loop copies
            // the first 3, while with 2 URLs all 2 are shown.
            if (list.size() < collectBean.getShownum()) {
                adatperList.clear();
                adatperList.addAll(list);
                myAdapter.notifyDataSetChanged();
            } else {
                List<String> tempList = new ArrayList<>();
                for (int i = 0; i < collectBean.getShownum(); i++) {
                    tempList.add(list.get(i));
                }
                adatperList.clear();
                adatperList.addAll(tempList);
                myAdapter.notifyDataSetChanged();
            }

            // The count is the full parsed size, not the number of cells shown, so the example
            // above reads "5个表情".
            holder.setText(R.id.img_num, list.size() + "个表情");
        } else {

            holder.setText(R.id.img_num, "0个表情");
        }
    }

    /**
     * Recycles each child of the layout through SingleLineLayout.recycleViewGroup, then empties
     * the layout; every child must be a SingleLineLayout or the cast fails.
     */
    private void releaseViews(LinearLayout linearLayout) {
        if (linearLayout != null) {
            int childCount = linearLayout.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    SingleLineLayout singleLineLayout = (SingleLineLayout) linearLayout.getChildAt(i);
                    if (singleLineLayout != null) {
                        SingleLineLayout.recycleViewGroup(singleLineLayout);
                    }
                }
            }
            linearLayout.removeAllViews();
        }
    }

    /**
     * Grid adapter over one card's preview URLs; parentPosition is the RecyclerView row it belongs
     * to.
     */
    class MyAdapter extends BaseAdapter {
        private int parentPosition;

        public MyAdapter(List<String> list, int position) {
            parentPosition = position;
            mList = list;
        }

        private List<String> mList;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // The view is inflated with no parent, so the image view's size is set in code
                // just below.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_imageview, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Square cells sized to a third of what remains after subtracting 64dp from the
                // width given by UIUtils.getWidth; if that width is 1080 px and 64dp converts to
                // 192 px, each side is 296 px.
                lp.width = lp.height = (UIUtils.getWidth(mContext) - UIUtils.dip2Px(mContext, 64)) / 3;
                holder.imageView.setLayoutParams(lp);
                int padding = UIUtils.dip2Px(mContext, 1);
                holder.imageView.setPadding(padding, padding, padding, padding);
                convertView.setTag(holder);
            }
            // Read back from the tag on every call, so recycled cells reuse the holder created
            // when they were first inflated.
            holder = (ViewHolder) convertView.getTag();
            String url = mList.get(position);
            if (url != null) {

                // Rows 0 and 1 load their images as GIFs, and all later rows use loadImg.
                if (parentPosition == 0) {

                   GlideUtil.loadGif(mContext, mList.get(position), holder.imageView);

                } else {
                    if (parentPosition == 1) {
                        GlideUtil.loadGif(mContext, mList.get(position), holder.imageView);

                    } else {
                        GlideUtil.loadImg(mContext, mList.get(position), holder.imageView);
                    }

                }
            } else {
                // A null URL shows the loading placeholder rather than calling Glide.
                holder.imageView.setImageResource(R.drawable.ic_default_rect_loading);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
        }
    }
}
