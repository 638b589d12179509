/*
 * Reads a SmileyPackageBean from the launching intent and takes its title, author name, head URL
 * and JSON file list. It hands these to showPost, which fills the header views and a vertical list
 * with one picture row per URL.
 */
package com.ixvirex.biaoqingdaquan.ui.recommend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one user post (a package of type 1) passed in the "smileyPackageBean" extra: its title,
 * author and pictures one under another. Tapping a picture shares it.
 */
public class PostDetailActivity extends BaseActivity {

    SmileyPackageBean mSmileyPackageBean;
    /**
     * Starts empty so the adapter gets a list even when the bean has no file URL.
     */
    List<String> mFileList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_postdetail;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        mSmileyPackageBean = (SmileyPackageBean) getIntent().getSerializableExtra("smileyPackageBean");
        String name = null;
        String head = null;
        // Name and head stay null when there is no author; showPost then falls back to a default
        // name.
        if (mSmileyPackageBean.getAuthor() != null) {
            name = mSmileyPackageBean.getAuthor().getUserName();
            head = mSmileyPackageBean.getAuthor().getHeadImgUrl();
        }
        showPost(mSmileyPackageBean.getTitle(), name, head, mSmileyPackageBean.getFileUrl());
    }

    /**
     * Shows a post: the title, the author's name and head picture, and the pictures of fileUrl (a
     * JSON array of URLs) one under another.
     */
    protected void showPost(String title, String name, String head, String fileUrl) {
        setTitleLayoutVisible(View.VISIBLE);
        // The title goes both to the base title bar and to the title_text view below.
        setTitle(title);

        ((TextView) findViewById(R.id.title_text)).setText(title);
        ((TextView) findViewById(R.id.user_name)).setText(name != null && !name.equals("") ? name : "神的圣斗士");
        int w_header = UIUtils.dip2Px(this, 36);
        GlideUtil.loadCompressPicture(this, head, (ImageView) findViewById(R.id.user_image), w_header, w_header, R.drawable.ic_user_default);

        // Stays the empty list when fileUrl is null, which gives a list with no rows.
        if (fileUrl != null) {
            mFileList = JsonHelper.parserJson2List(fileUrl, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row binds one URL string from mFileList. Its click listener is set again on every
        // bind, so a recycled row shares the picture it currently shows.
        recyclerView.setAdapter(new CommonAdapter<String>(this, R.layout.item_simple_imageview, mFileList) {
            @Override
            protected void convert(ViewHolder holder, final String s, int position) {
                ImageView imageView = holder.getView(R.id.imageview);
                // Content width is the screen width less 32 dp. For example, if getWidth gives
                // 1080 and dip2Px(32) gives 96, each image is requested at 984 by 984.
                int w = UIUtils.getWidth(PostDetailActivity.this) - UIUtils.dip2Px(PostDetailActivity.this, 32);
                GlideUtil.loadCompressPicture(PostDetailActivity.this, s, imageView, w, w, R.drawable.ic_picturedetail_default);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Util.ShareImage(mContext, s, s);
                    }
                });
            }
        });
    }
}
