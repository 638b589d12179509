/*
 * Wraps the Glide load chains used across the app. Each method starts from Glide.with(context),
 * sets a placeholder and an error image, and loads into the given ImageView. The methods differ
 * only in target size, cropping, disk caching and transition.
 */
package com.ixvirex.biaoqingdaquan.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvirex.biaoqingdaquan.R;

import java.io.File;

/**
 * Glide 图片加载
 */
public class GlideUtil {

    /**
     * 按 w*h 加载, 加载中和失败时显示 placeholder
     */
    public static void loadCompressPicture(Context context, String url, ImageView imageView, int w, int h, int placeholder) {
        // override makes Glide decode to w by h pixels instead of the view's size. centerCrop then
        // fills that box and trims whatever overflows.
        Glide.with(context).load(url).override(w, h).centerCrop().placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Same chain as the URL overload, but the source is a local file.
     */
    public static void loadCompressPicture(Context context, File file, ImageView imageView, int w, int h, int placeholder) {
        Glide.with(context).load(file).override(w, h).centerCrop().placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 动图: 缓存原文件, 以便 gif 能播放
     */
    public static void loadGif(Context context, String url, ImageView imageView) {
        // DiskCacheStrategy.SOURCE keeps the downloaded bytes unchanged on disk, so every frame of
        // an animated image is still there when it is loaded again.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.picture_default).error(R.drawable.picture_default).into(imageView);
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.picture_default).error(R.drawable.picture_default).into(imageView);
    }

    public static void loadBannerImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().placeholder(R.drawable.topic_default).error(R.drawable.topic_default).into(imageView);
    }

    public static void loadHeadImg(Context context, String url, ImageView imageView) {
        // dontAnimate shows the image in place of the loading placeholder with no transition.
        // Loading and failure each use their own drawable.
        Glide.with(context).load(url).dontAnimate().placeholder(R.drawable.ic_default_head_loading)
                .error(R.drawable.ic_default_head_error).into(imageView);
    }
}
