/*
 * Shows a finished image whose path arrives in the "filePath" intent extra, and lets the user send
 * it to one of four share targets or go back to the main screen. initBindView builds the File once
 * and gives it to Glide for display. Through one shared click listener it also gives that File to
 * Util.shareFile. onActivityResult forwards every result to UMShareAPI, the sharing library's
 * handler.
 */
package com.ixvirex.biaoqingdaquan.ui.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.ui.base.MainActivity;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * 制作完成后分享picture
 */
public class CompleteActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.comb_share_qq)
    ImageView mQQImage;
    @BindView(R.id.comb_share_qzone)
    ImageView mQZoneImage;
    @BindView(R.id.comb_share_wechat)
    ImageView mWeChatImage;
    @BindView(R.id.comb_share_moments)
    ImageView mMomentsImage;

    /**
     * Set once in initBindView and read by every share click; it is null until then.
     */
    File mFile = null;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_complete;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("保存并分享");
        setRightText("完成");

        // FragmentCreate passes the full path of the GIF it just wrote, such as
        // .../biaoqingdaquan/Gif/<millis>.gif.
        String filePath = getIntent().getStringExtra("filePath");
        mFile = new File(filePath);

        Glide.with(this).load(mFile).into(mImageView);

        MyOnClickListener listener = new MyOnClickListener();
        mQQImage.setOnClickListener(listener);
        mQZoneImage.setOnClickListener(listener);
        mWeChatImage.setOnClickListener(listener);
        mMomentsImage.setOnClickListener(listener);
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // 完成 跳转到主页面
        Intent intent = new Intent(this, MainActivity.class);
        // The flag lets MainActivity start in, or bring forward, its own task. Nothing here
        // finishes this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sharing library receives every result, whatever the request code, so it can match
        // the results belonging to share calls started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One instance serves all four share icons and picks the share target from the clicked view's
     * id.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ids other than the four icons match no case and do nothing. Every case shares the
            // same mFile.
            switch (v.getId()) {
                case R.id.comb_share_qq:
                    Util.shareFile(CompleteActivity.this, mFile, SHARE_MEDIA.QQ);
                    break;
                case R.id.comb_share_qzone:
                    Util.shareFile(CompleteActivity.this, mFile, SHARE_MEDIA.QZONE);
                    break;
                case R.id.comb_share_wechat:
                    Util.shareFile(CompleteActivity.this, mFile, SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.comb_share_moments:
                    Util.shareFile(CompleteActivity.this, mFile, SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
            }
        }
    }

}
