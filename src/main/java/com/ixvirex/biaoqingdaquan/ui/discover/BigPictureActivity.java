/*
 * Sets a fixed title, then loads the picture with Glide into the full-size image view, showing a
 * placeholder until it arrives.
 */
package com.ixvirex.biaoqingdaquan.ui.discover;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;

/**
 * Shows one picture of a package large; its address comes in the "fileUrl" extra.
 */
public class BigPictureActivity extends BaseActivity {

    ImageView mImageView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_big_picture;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("查看大图");
        mImageView = (ImageView) findViewById(R.id.big_picture_image);
        // Not checked; whatever the extra holds, null included, is handed to Glide as is.
        String fileUrl = getIntent().getStringExtra("fileUrl");
        // SOURCE caches the original download on disk, so reopening the same picture does not
        // fetch it again.
        Glide.with(this).load(fileUrl)
                .placeholder(R.drawable.ic_empty)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mImageView);
    }
}
