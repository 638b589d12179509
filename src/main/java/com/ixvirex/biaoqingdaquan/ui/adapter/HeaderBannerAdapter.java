/*
 * Supplies the pages of a banner ViewPager, creating one center-cropped ImageView per BannerBean
 * and loading its picture through GlideUtil. A tap sends a click event with the banner title to
 * two analytics services, then branches on the banner type. Type 0 runs a background query for the
 * newest collection whose title matches the banner's Android content and opens it in
 * PictureDetailActivity. Type 1 opens the banner's link in WebViewActivity. Other types only send
 * the event.
 */
package com.ixvirex.biaoqingdaquan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvirex.biaoqingdaquan.dao.baasbean.BannerBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.ui.classify.PictureDetailActivity;
import com.ixvirex.biaoqingdaquan.ui.home.WebViewActivity;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class HeaderBannerAdapter extends PagerAdapter {
    private Context mContext;
    private List<BannerBean> mBannerBeanList;

    public HeaderBannerAdapter(Context context, List<BannerBean> bannerBeanList) {
        mContext = context;
        mBannerBeanList = bannerBeanList;
    }

    @Override
    public int getCount() {
        return mBannerBeanList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page that instantiateItem added, since the key object is that same view.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each page fills the whole container.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtil.loadBannerImg(mContext, mBannerBeanList.get(position).getUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventId = "RecommendBannerOnClick";
                HashMap<String, String> maps = new HashMap<String, String>();
                // Both analytics services get the same event id and the same map keyed by
                // "banner".
                maps.put("banner", mBannerBeanList.get(position).getTitle());
                DroiAnalytics.onEvent(mContext, eventId, maps);
                MobclickAgent.onEvent(mContext, eventId, maps);
                int type = mBannerBeanList.get(position).getType();
                String androidContent = mBannerBeanList.get(position).getAndroidContent();
                String link = mBannerBeanList.get(position).getLink();
                String title = mBannerBeanList.get(position).getTitle();
                if (type == 0) {
                    // Matches collections whose title equals the banner's Android content, newest
                    // first by creation time, so list.get(0) below is the most recent match.
                    final DroiCondition cond = DroiCondition.cond("title", "EQ", androidContent);

                    final DroiQuery query = DroiQuery.Builder.newBuilder().query(CollectBean.class)
                            .where(cond)
                            .orderBy("_CreationTime", false)
                            .build();
                    query.runQueryInBackground(new DroiQueryCallback<CollectBean>() {
                        @Override
                        public void result(List<CollectBean> list, DroiError droiError) {
                            // A query error shows a network message, while a successful empty
                            // result shows a no-data message.
                            if (droiError.isOk()) {
                                if (list != null && list.size() > 0) {
                                    CollectBean collectBean = list.get(0);
                                    Intent intent = new Intent(mContext, PictureDetailActivity.class);
                                    intent.putExtra("collectBean", collectBean);
                                    // NEW_TASK is set because mContext may not be an Activity, and
                                    // starting an activity from a non-Activity context needs that
                                    // flag.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, "跳转失败，没有数据", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "网络有误，请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else if (type == 1) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", link);
                    intent.putExtra("title", title);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
        // addView throws if the view already has a parent, so any existing parent is detached
        // first.
        ViewGroup viewGroup = (ViewGroup) imageView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(imageView);
        }
        container.addView(imageView, params);
        return imageView;
    }
}
