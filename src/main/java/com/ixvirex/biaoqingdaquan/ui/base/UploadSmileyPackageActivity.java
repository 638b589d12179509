/*
 * Lets a user build and publish an emoticon package: enter a title, pick images, add keywords,
 * then tap the publish icon. Picked images pile up in mList and show in mGridView through
 * MyPictureAdapter, which ends with an add tile. Keywords pile up in both mKeyList, for display,
 * and mKeyStringBuilder, for upload. Publishing runs MyThread on a worker thread, which saves each
 * image file, gathers the URIs into mFileList, stores them as JSON in a SmileyPackageBean and
 * saves it. The outcome comes back to mHandler as a message code, and mUploading stops a second
 * upload from starting while one runs.
 */
package com.ixvirex.biaoqingdaquan.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.ui.login.LoginActivity;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.LoadUtil;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.ixvirex.sdk.core.DroiFile;
import com.umeng.analytics.MobclickAgent;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传表情包
 */
public class UploadSmileyPackageActivity extends BaseActivity {


    @BindView(R.id.title_edit)
    EditText mTitleEdit;
    @BindView(R.id.key_edit)
    EditText mKeyEdit;
    @BindView(R.id.post_text)
    TextView mPostText;
    @BindView(R.id.key_grid)
    GridView mKeyGrid;

    /**
     * Holds the launching intent; only its "title" extra is read, to prefill the title field.
     */
    Intent mIntent;

    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.grid)
    GridView mGridView;

    /**
     * Runs on the thread that created the activity, so MyThread posts here instead of touching
     * views or showing toasts from its worker thread. What 0 means is upload finished, 1 means no
     * logged-in user, 2 means the upload has started, 3 means the upload failed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The same event id, "UploadSmileyPackageActivityUpload", goes to both analytics
                // trackers.
                String eventId = "UploadSmileyPackageActivity" + "Upload";
                DroiAnalytics.onEvent(UploadSmileyPackageActivity.this, eventId);
                MobclickAgent.onEvent(UploadSmileyPackageActivity.this, eventId);
                Toast.makeText(UploadSmileyPackageActivity.this, "上传表情包成功", Toast.LENGTH_SHORT).show();
                dismissProgress();
                // mUploading stays true here, so no further tap can start another upload before
                // the screen closes.
                finish();
            } else if (msg.what == 1) {
                // Sent before what 2, so no progress dialog is open here and the activity stays
                // open behind the login screen, where publish can be tapped again.
                mUploading = false;
                Toast.makeText(UploadSmileyPackageActivity.this, "没有登录还不能发布，请前去登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(UploadSmileyPackageActivity.this, LoginActivity.class));
            } else if (msg.what == 2) {
                showProgress("上传表情包中...");
            } else if (msg.what == 3) {
                // The package was not saved; the screen stays so publish can be tapped again.
                mUploading = false;
                dismissProgress();
                Toast.makeText(UploadSmileyPackageActivity.this, "上传表情包失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_uploadsmileypackage;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("上传表情包");
        // This icon is the publish button, handled by onRightIconClick.
        setRightIcon(R.drawable.ic_publish);
        // The placeholder image is shown until the first pick; tapping it opens the picker with a
        // camera option and at most 9 images per pick, under request code 256, which
        // onActivityResult matches.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(UploadSmileyPackageActivity.this, ImagePickActivity.class);
                intent1.putExtra("IsNeedCamera", true);
                intent1.putExtra("MaxNumber", 9);
                startActivityForResult(intent1, 256);
            }
        });
        mIntent = getIntent();
        String title = mIntent.getStringExtra("title");
        // A missing or empty extra leaves the title field as the layout sets it.
        if (title != null && !title.equals("")) {
            mTitleEdit.setText(title);
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell, the add tile at index mList.size(), reopens the picker;
                // tapping a picked image does nothing. Picks add up, so two picks of 9 give 18
                // images and 19 cells.
                if (position == mList.size()) {
                    Intent intent1 = new Intent(UploadSmileyPackageActivity.this, ImagePickActivity.class);
                    intent1.putExtra("IsNeedCamera", true);
                    intent1.putExtra("MaxNumber", 9);
                    startActivityForResult(intent1, 256);
                }
            }
        });
    }

    /**
     * URIs of the files MyThread has saved, in pick order, later turned into JSON for the bean.
     */
    ArrayList<String> mFileList = new ArrayList<>();

    /** Set on the UI thread while an upload thread runs. */
    boolean mUploading = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256) {
            // A cancelled picker or an empty result leaves the list and views unchanged.
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<ImageFile> list1 = data.getParcelableArrayListExtra("ResultPickImage");
                if (list1 != null && list1.size() > 0) {
                    // Hiding the placeholder is the marker that images exist; onRightIconClick
                    // checks its visibility, not mList.
                    mImageView.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                    // Appends, so earlier picks are kept; a fresh adapter is set each time, which
                    // redraws the whole grid.
                    mList.addAll(list1);
                    MyPictureAdapter myPictureAdapter = new MyPictureAdapter();
                    mGridView.setAdapter(myPictureAdapter);
                }
            }
        }
    }


    @Override
    public void onRightIconClick() {
        // Checks run in order: title, then images, then the upload flag. Keywords are optional;
        // with none, the keyword string saved is empty.
        if (mTitleEdit.getText().toString().equals("")) {
            showToast("必须填写标题");
        } else if (mImageView.getVisibility() == View.VISIBLE) {
            showToast("你还没有选择图片");
        } else if (!mUploading) {
            // Uploading blocks on file saves, so it runs off the UI thread; a tap while one runs
            // starts no second one.
            mUploading = true;
            new Thread(new MyThread()).start();
        }
    }

    @OnClick(R.id.post_text)
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.post_text:
                // Only an empty field is rejected; duplicates are not checked, so adding "cat"
                // twice shows it twice and gives "cat,cat,".
                if (mKeyEdit.getText().toString() != null && !mKeyEdit.getText().toString().equals("")) {
                    mKeyList.add(mKeyEdit.getText().toString());
                    // Each keyword is followed by a comma, so "cat" then "dog" builds "cat,dog,"
                    // with a trailing comma.
                    mKeyStringBuilder.append(mKeyEdit.getText().toString() + ",");
                    // The adapter is created on the first keyword; later adds only notify it.
                    if (mMyKeyWordsAdapter == null) {
                        mMyKeyWordsAdapter = new MyKeyWordsAdapter();
                        mKeyGrid.setAdapter(mMyKeyWordsAdapter);
                    }
                    mMyKeyWordsAdapter.notifyDataSetChanged();
                    mKeyEdit.setText("");
                } else {
                    showToast("你还没有填写关键字");
                }
                break;
        }
    }


    /**
     * Builds and saves the package off the UI thread, reading the title, keywords and mList as
     * they are when it runs; every outcome is reported as a code to mHandler.
     */
    class MyThread implements Runnable {

        @Override
        public void run() {
            SmileyPackageBean smileyPackageBean = new SmileyPackageBean();
            // A non-null result is used as the author; null sends code 1 and nothing is saved.
            if (LoadUtil.isLoaded() != null) {
                // Code 2 goes out before the file saves so the progress dialog is up while they
                // block.
                mHandler.sendEmptyMessage(2);
                smileyPackageBean.setAuthor(LoadUtil.isLoaded());
                smileyPackageBean.setTitle(mTitleEdit.getText().toString());
                // Type and show style are fixed values, and the share, favourite and download
                // counters start at zero.
                smileyPackageBean.setType(0); //类型
                smileyPackageBean.setShareNum(0);
                smileyPackageBean.setShowType(2); //展示样式
                smileyPackageBean.setFavoritesNum(0);
                smileyPackageBean.setStatus(true);
                smileyPackageBean.setDownloadNum(0);
                //转换关键字字符串
                mKeyString = mKeyStringBuilder.toString();
                smileyPackageBean.setKeyWords(mKeyString);
                // Files are saved one at a time and in order, so the URL list keeps the pick
                // order; a failed earlier run's URLs are dropped first.
                mFileList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    DroiFile droiFile = new DroiFile(new File(mList.get(i).getPath()));
                    droiFile.save();
                    // Concatenating with "" turns a null URI into text, so the check below looks
                    // at getUri() itself; a file whose save leaves no URI is skipped, so 3 picks
                    // with one such file give 2 URLs.
                    String url = droiFile.getUri() + "";
                    if (droiFile.getUri() != null) mFileList.add(url + "");
                }
                // The package record is saved only when at least one file URL was produced, and
                // what 0, reporting success, is sent only when that save went through.
                boolean saved = false;
                if (mFileList.size() > 0) {
                    // The whole URL list becomes one JSON string stored as the bean's file URL.
                    String fileUrl = JsonHelper.parserList2Json(mFileList);
                    smileyPackageBean.setFileUrl(fileUrl);
                    saved = smileyPackageBean.save().isOk();
                }
                mHandler.sendEmptyMessage(saved ? 0 : 3);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Picked images in pick order, shared by the picture adapter, the grid click handler and
     * MyThread.
     */
    ArrayList<ImageFile> mList = new ArrayList<>();

    class MyPictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the add tile: 4 images give 5 cells, and position 4 is the tile.
            return mList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_imageview, null);
                // The holder is stored under a specific tag key rather than the default tag.
                convertView.setTag(R.id.upload_picture_holder, holder);
            }
            holder = (ViewHolder) convertView.getTag(R.id.upload_picture_holder);
            holder.mImageView = (ImageView) convertView;
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Cells are sized for three columns: if the screen is 1080 px and 56 dp converts to
            // 168 px, each side is (1080 − 168) / 3 = 304 px. Images are decoded a little smaller,
            // using 64 dp instead.
            layoutParams.width = layoutParams.height =
                    (UIUtils.getWidth(UploadSmileyPackageActivity.this) - UIUtils.dip2Px(UploadSmileyPackageActivity.this, 56)) / 3;

            holder.mImageView.setLayoutParams(layoutParams);
            int w = (UIUtils.getWidth(UploadSmileyPackageActivity.this) - UIUtils.dip2Px(UploadSmileyPackageActivity.this, 64)) / 3;

            if (position < mList.size()) {

                // Loads a compressed copy of the picked file at w by w, with a default drawable as
                // placeholder.
                GlideUtil.loadCompressPicture(UploadSmileyPackageActivity.this, new File
                        (mList.get(position).getPath()),
                        holder.mImageView, w, w, R.drawable.classify_default);
            } else {
                holder.mImageView.setImageResource(R.drawable.ic_add_default);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView mImageView;
        }
    }


    /**
     * Keywords in entry order for the keyword grid, kept alongside mKeyStringBuilder.
     */
    List<String> mKeyList = new ArrayList<>();

    class MyKeyWordsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mKeyList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_topic_textview, null);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            ((TextView) convertView).setText(mKeyList.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView mTextView;
        }
    }

    /**
     * Collects each keyword plus a comma; MyThread copies it into mKeyString at upload time.
     */
    StringBuilder mKeyStringBuilder = new StringBuilder();
    MyKeyWordsAdapter mMyKeyWordsAdapter = null;

    /**
     * Set only by MyThread, just before it is stored in the bean.
     */
    String mKeyString = null;
}
