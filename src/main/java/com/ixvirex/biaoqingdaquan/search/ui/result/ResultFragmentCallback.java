/*
 * Handles clicks on search results, either opening a detail screen for a package or post or
 * sharing a single picture. Which screen opens depends first on whether the bean wraps an official
 * CollectBean, then on its type.
 */
package com.ixvirex.biaoqingdaquan.search.ui.result;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.ui.classify.PictureDetailActivity;
import com.ixvirex.biaoqingdaquan.ui.recommend.PostDetailActivity;
import com.ixvirex.biaoqingdaquan.util.ItemUtil;
import com.ixvirex.biaoqingdaquan.util.Util;

public class ResultFragmentCallback {
    private Context mContext;

    public ResultFragmentCallback(Context context) {
        mContext = context;
    }

    public void clickSmileyPackageBean(SmileyPackageBean bean) {
        Intent intent = new Intent();
        int type = bean.getType();
        // Official packages carry a CollectBean and go, with it, to the classify picture detail
        // screen. Other beans are sent whole: type 0 to the recommend picture detail screen and
        // type 1 to the post detail screen.
        if (bean.getCollectBean() != null) {
            intent.putExtra("collectBean", bean.getCollectBean());
            ComponentName componentName = new ComponentName(mContext,
                    PictureDetailActivity.class);
            intent.setComponent(componentName);
        } else {
            intent.putExtra("smileyPackageBean", bean);
            switch (type) {
                case 0: {
                    ComponentName componentName = new ComponentName(mContext,
                            com.ixvirex.biaoqingdaquan.ui.recommend.PictureDetailActivity.class);
                    intent.setComponent(componentName);
                }
                break;

                case 1: {
                    ComponentName componentName = new ComponentName(mContext,
                            PostDetailActivity.class);
                    intent.setComponent(componentName);
                }
                break;
            }
        }
        ItemUtil.look(bean);
        mContext.startActivity(intent);
    }

    public void clickPicture(PictureBean bean) {
        Log.e("pic","share"+bean.getFileUrl());
        // The picture's fileUrl is passed as both of ShareImage's string arguments.
        Util.ShareImage(mContext, bean.getFileUrl(), bean.getFileUrl());

    }
}
