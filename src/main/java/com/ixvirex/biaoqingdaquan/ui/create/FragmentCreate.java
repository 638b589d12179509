/*
 * Shows the entry icons of the creation screen: two open ChunWenZiActivity, and one starts a
 * multi-image pick that ends as an animated GIF. When the picker returns with request code 256,
 * onActivityResult copies the chosen paths into mPaths in order. It then runs createGif on a new
 * thread, with a millisecond timestamp as the file name and a 500 ms frame delay. createGif
 * encodes the frames in memory and writes them under biaoqingdaquan/Gif on external storage. It
 * reports through mHandler and then opens CompleteActivity with the saved path. mPaths is filled
 * on the main thread and read by that worker.
 */
package com.ixvirex.biaoqingdaquan.ui.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseFragment;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentCreate extends BaseFragment {

    @BindView(R.id.biaoqingdi)
    ImageView mBiaoQingDiImage;
    @BindView(R.id.chunwenzi)
    ImageView mChunWenZiImage;
    @BindView(R.id.erweima)
    ImageView mErWeiMaImage;
    @BindView(R.id.gif)
    ImageView mGifImage;
    @BindView(R.id.gif_picture)
    ImageView mGifPictureImage;
    @BindView(R.id.shiyanshi)
    ImageView mShiYanShiImage;
    @BindView(R.id.text_picture)
    ImageView mTextPictureImage;


    /**
     * Runs on the main thread, so createGif, running on a worker thread, reports through it. 0
     * means nothing was picked, 1 means the GIF is written, 2 means encoding has started, 3 means
     * the file could not be written.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes not listed are ignored. Code 2 opens the progress indicator that codes 1 and 3
            // close.
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "您还没有选择任何一张图片", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(getActivity(), "Gif已生成，图片保存在/biaoqingdaquan/Gif 目录下", Toast.LENGTH_SHORT).show();
                    dismissProgress();
                    break;
                case 2:
                    showProgress("生成动图中...");
                    break;
                case 3:
                    Toast.makeText(getActivity(), "Gif生成失败", Toast.LENGTH_SHORT).show();
                    dismissProgress();
                    break;
            }
        }
    };

    @Override
    public void initBindView(View view, Bundle savedInstanceState) {
        setTitle("制图");
        hideLeftIcon();
        // All seven icons get the same listener, but only three ids lead anywhere; the rest match
        // no case.
        MyOnClickListener listener = new MyOnClickListener();
        mShiYanShiImage.setOnClickListener(listener);
        mBiaoQingDiImage.setOnClickListener(listener);
        mChunWenZiImage.setOnClickListener(listener);
        mErWeiMaImage.setOnClickListener(listener);
        mGifImage.setOnClickListener(listener);
        mGifPictureImage.setOnClickListener(listener);
        mTextPictureImage.setOnClickListener(listener);
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // text_picture and chunwenzi open the same screen.
            switch (v.getId()) {
                case R.id.gif_picture:
                    Intent intent = new Intent(getActivity(), ImagePickActivity.class);
                    // Asks the picker to allow at most 9 images, and the chosen images become the
                    // GIF's frames.
                    intent.putExtra("MaxNumber", 9);
                    // 256 is the request code that onActivityResult checks for, so changing one
                    // means changing both.
                    startActivityForResult(intent, 256);
                    break;
                case R.id.text_picture:
                    startActivity(new Intent(getActivity(), ChunWenZiActivity.class));
                    break;
                case R.id.chunwenzi:
                    startActivity(new Intent(getActivity(), ChunWenZiActivity.class));
                    break;
            }
        }
    }

    /**
     * Paths of the latest pick, in frame order. Each pick replaces the previous frames.
     */
    List<String> mPaths = new ArrayList<>();

    /**
     * Blocking work meant for a worker thread: it decodes, scales and encodes every frame, then
     * writes the file. file_name gets ".gif" appended, and delay is the time per frame in
     * milliseconds, so 500 gives two frames per second.
     */
    private void createGif(String file_name,int delay) {
        // An empty list returns here, before any encoding or file creation, so code 0 is sent
        // without code 2 and no progress indicator appears.
        if (mPaths.isEmpty()) {
            mHandler.sendEmptyMessage(0);
            return;
        } else {
            mHandler.sendEmptyMessage(2);
        }

        // The whole GIF is built in memory first, so nothing reaches storage unless encoding
        // completes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        AnimatedGifEncoder localAnimatedGifEncoder = new AnimatedGifEncoder();
        localAnimatedGifEncoder.start(baos);
        // A repeat count of 0 makes the GIF loop forever.
        localAnimatedGifEncoder.setRepeat(0);
        localAnimatedGifEncoder.setDelay(delay);
        for (int i = 0; i < mPaths.size(); i++) {
            Bitmap bitmap = BitmapFactory.decodeFile(mPaths.get(i));
            // extractThumbnail scales and center-crops each image to 256 by 256, so frames of any
            // size come out equal. For example, a 1024x768 photo is scaled to 341x256 and cropped
            // to its middle 256 columns.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 256, 256);
            localAnimatedGifEncoder.addFrame(bitmap);
        }
        // The byte buffer holds a complete GIF only after finish has written its ending.
        localAnimatedGifEncoder.finish();

        // mkdirs also creates biaoqingdaquan when it does not exist yet.
        File dir = new File(Environment.getExternalStorageDirectory().getPath()
                + File.separator
                + "biaoqingdaquan"
                + File.separator
                + "Gif");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // This is the directory built above plus the file name; a timestamp name gives
        // .../biaoqingdaquan/Gif/<millis>.gif.
        String path = Environment.getExternalStorageDirectory().getPath()
                + File.separator
                + "biaoqingdaquan"
                + File.separator
                + "Gif"
                + File.separator + file_name + ".gif";

        // Any write failure sends code 3 and returns, so the gallery save and the completion
        // screen follow only a successful write.
        try {
            FileOutputStream fos = new FileOutputStream(path);
            baos.writeTo(fos);
            baos.flush();
            fos.flush();
            baos.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(3);
            return;
        }
        // Success is reported before the gallery save and the screen change below.
        mHandler.sendEmptyMessage(1);

        // 把图片保存到相册
        Util.saveToCamera(getActivity(), new File(path));

        // 跳转到完成界面 传递图片路径
        Intent intent = new Intent(getActivity(), CompleteActivity.class);
        // CompleteActivity reads this path back from the same "filePath" key to show and share the
        // file.
        intent.putExtra("filePath", path);
        startActivity(intent);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_create;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave mPaths as it was and start no encoding.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            ArrayList<ImageFile> list = data.getParcelableArrayListExtra("ResultPickImage");
            mPaths.clear();
            for (int i = 0; i < list.size(); i++) {
                mPaths.add(list.get(i).getPath());
            }

            // Encoding runs off the main thread, and its results come back through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The current time in milliseconds becomes the file name, so successive GIFs
                    // get distinct names unless two start within the same millisecond.
                    long time =System.currentTimeMillis();
                    createGif(time+"",500);
                }
            }).start();

        }
    }
}
