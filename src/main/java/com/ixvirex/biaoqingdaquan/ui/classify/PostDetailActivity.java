package com.ixvirex.biaoqingdaquan.ui.classify;

import android.os.Bundle;

import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;

/**
 * Shows one collection passed in the "collectBean" extra as a post: its title, uploader and
 * pictures one under another, as the recommend post screen shows a package. Tapping a picture
 * shares it.
 */
public class PostDetailActivity extends com.ixvirex.biaoqingdaquan.ui.recommend.PostDetailActivity {

    CollectBean mCollectBean;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // Expects a CollectBean under the "collectBean" extra.
        mCollectBean = (CollectBean) getIntent().getSerializableExtra("collectBean");
        String name = null;
        String head = null;
        // Without an uploader, name and head stay null and are passed to showPost that way.
        if (mCollectBean.getFromuser() != null) {
            name = mCollectBean.getFromuser().getAdmin();
            head = mCollectBean.getFromuser().getPic();
        }
        showPost(mCollectBean.getTitle(), name, head, mCollectBean.getFileUrl());
    }
}
