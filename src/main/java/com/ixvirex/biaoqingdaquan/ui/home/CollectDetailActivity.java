/*
 * Shows one collected emoji set. The CollectBean and the starting index come from the intent, and
 * the bean's file URL string is parsed as a JSON list of image URLs. The chosen image appears
 * large above a three-column thumbnail grid. The fields select and currentUrl tie the grid
 * highlight and the big image together; a tap on a thumbnail changes both and redraws the grid.
 * Each share button first logs an analytics event, then shares or downloads currentUrl.
 * onActivityResult forwards results to UMShareAPI so share flows can complete.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.biaoqingdaquan.view.CircleImageView;
import com.ixvirex.biaoqingdaquan.view.DividerGridItemDecoration;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CollectDetailActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener {


    @BindView(R.id.big_img)
    ImageView bigImg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.author)
    TextView authorName;
    @BindView(R.id.share_wechat)
    CircleImageView shareWechat;
    @BindView(R.id.share_wxcircle)
    CircleImageView shareWXCircle;
    @BindView(R.id.share_qq)
    CircleImageView shareQQ;
    @BindView(R.id.share_download)
    CircleImageView shareDownload;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private List<String> mList = new ArrayList<>();
    private CollectBean currBean;
    /**
     * Starting index from the intent, 0 when absent; it must be smaller than the parsed list's
     * size.
     */
    private int picPosition;
    private CommonAdapter<String> mAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * URL shown in the big image; while it stays empty, doClick shares nothing.
     */
    private String currentUrl = "";
    /**
     * Grid index drawn with the blue frame; convert reads it on every bind.
     */
    private int select = 0;

    @Override
    public void initBindView(Bundle savedInstanceState) {

        currBean = (CollectBean) getIntent().getSerializableExtra("collect");
        picPosition = getIntent().getIntExtra("picPosition", 0);
        // Starting select at picPosition makes the highlighted thumbnail match the first big
        // image.
        select = picPosition;
        if (currBean == null) {
            showToast("数据有误");
            finish();
            return;
        }
        this.setTitle(currBean.getTitle());

        title.setText(currBean.getTitle());
        authorName.setText(currBean.getDesc());
        // The TypeToken subclass captures ArrayList<String> as a runtime Type, which is passed to
        // the JSON parser.
        typeOfT = new TypeToken<ArrayList<String>>() {
        }.getType();
        String listStr = currBean.getFileUrl();
        if (!"".equals(listStr)) {
            mList = JsonHelper.parserJson2List(listStr, typeOfT);
            // With no URLs, neither the grid nor the big image is set up and currentUrl stays
            // empty.
            if (mList != null && mList.size() > 0) {
                setAdapter();
                if (mList.size() > 0) {
                    currentUrl = mList.get(picPosition);
                    GlideUtil.loadGif(CollectDetailActivity.this, mList.get(picPosition), bigImg);

                }
            }
        }
    }

    private void setAdapter() {
        // The adapter, the three-column layout and the divider are created once; later calls only
        // refresh the data.
        if (null == mAdapter) {
            mAdapter = new CommonAdapter<String>(this, R.layout.item_simple_imageview, mList) {
                @Override
                protected void convert(ViewHolder holder, final String url, final int position) {
                    ImageView imageView = holder.getView(R.id.imageview);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Square side is (screen width minus 64 dp) / 3; e.g. getWidth 1080 and
                    // dip2Px(64) 192 give 888 / 3 = 296 px.
                    lp.width = lp.height = (UIUtils.getWidth(CollectDetailActivity.this) - UIUtils.dip2Px(CollectDetailActivity.this, 64)) / 3;
                    imageView.setLayoutParams(lp);
                    int padding = UIUtils.dip2Px(mContext, 2);
                    imageView.setPadding(padding, padding, padding, padding);

                    // Because every notifyDataSetChanged rebinds all items, only the row equal to
                    // select gets the blue frame.
                    if (select == position) {
                        imageView.setBackground(getResources().getDrawable(R.drawable.shape_no_center_blue_frame_0r));
                    } else {
                        imageView.setBackground(getResources().getDrawable(R.drawable.shape_no_center_gray_frame_0r));
                    }

                    Glide.with(CollectDetailActivity.this)
                            .load(url)
                            .placeholder(R.drawable.ic_default_rect_loading)
                            .error(R.drawable.ic_default_rect_loading)
                            .into(imageView);

                }
            };
            recyclerView.setAdapter(mAdapter);
            gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new DividerGridItemDecoration(this, R.drawable.shape_detail_divider));

        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Set on both paths, so clicks always reach onItemClick.
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_collect_detail;
    }

    Type typeOfT;

    @OnClick({R.id.share_wechat, R.id.share_wxcircle, R.id.share_qq, R.id.share_download})
    public void doClick(View v) {

        // The event carrying the title goes to both analytics services before the URL check, so a
        // click is counted even when nothing is shared.
        String eventId = "CollectDetailOnClick";
        HashMap<String, String> map = new HashMap<>();
        map.put("title", currBean.getTitle());
        DroiAnalytics.onEvent(this, eventId, map);
        MobclickAgent.onEvent(this, eventId, map);

        if (!TextUtils.isEmpty(currentUrl)) {

            String url = currentUrl;
            switch (v.getId()) {
                // WeChat friends receive the image via shareEmoji2WX, while Moments and QQ use
                // shareImage with their platform constant.
                case R.id.share_wechat:
                    Util.shareEmoji2WX(this, url);
                    break;
                case R.id.share_wxcircle:
                    Util.shareImage(this, url, SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.share_qq:

                    Util.shareImage(this, url, SHARE_MEDIA.QQ);

                    break;

                case R.id.share_download:
                    // A millisecond timestamp names the file, and the extension is .gif whatever
                    // the source format.
                    String picName = System.currentTimeMillis() + ".gif";
                    File destFileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "biaoqingdaquan" + File.separator + "Saved", picName);
                    OkHttpUtils
                            .get()
                            .url(url)
                            .build()
                            .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "biaoqingdaquan" + File.separator + "Saved", picName)
                            {

                                @Override
                                public void onError(Call call, Exception e, int id) {

                                    showToast("图片保存失败");


                                }

                                @Override
                                public void onResponse(File response, int id) {
                                    showToast("图片保存在/biaoqingdaquan/Saved 目录下");
                                    // While storage is mounted, a media-scan broadcast for the new
                                    // file lets gallery apps find it.
                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        Log.d("ttt", response + "");
                                        Uri localUri = Uri.fromFile(response);
                                        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
                                        sendBroadcast(localIntent);
                                    }
                                }

                            });
                    break;
            }
        }


    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        int padding = UIUtils.dip2Px(this.getBaseContext(), 1);
        bigImg.setPadding(padding, padding, padding, padding);
        GlideUtil.loadGif(this, mList.get(position), bigImg);
        currentUrl = mList.get(position);
        select = position;
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share SDK results arrive here and must be forwarded, or share callbacks never complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
