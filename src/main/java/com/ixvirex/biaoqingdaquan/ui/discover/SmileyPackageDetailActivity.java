/*
 * Shows one emoji package: its author, three counters and a grid of its pictures, built from a
 * JSON list of picture addresses carried in the starting intent. The bean taken from the intent is
 * the shared state, and the add, delete, download and share paths each change its fields and save
 * it back through the SDK's save calls. mFileList holds the addresses the grid shows and
 * mFileState holds one selection flag per address, so the flags are rebuilt to the new size
 * whenever the list changes. In edit mode the title button opens a bottom popup and turns on check
 * marks, and the add button starts a PhotoPicker whose result is uploaded on a worker thread that
 * reports back through mHandler. A long press on any picture opens a share popup for that
 * picture's address.
 */
package com.ixvirex.biaoqingdaquan.ui.discover;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvirex.biaoqingdaquan.MyApplication;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.util.IUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.biaoqingdaquan.view.CircleImageView;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiFile;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;

/**
 * IUtil supplies the two shareOK callbacks, and only the overload taking the bean alone does any
 * work here.
 */
public class SmileyPackageDetailActivity extends BaseActivity implements IUtil
{
    @BindView(R.id.title_right_text)
    TextView  mRightText;

    @BindView(R.id.addLook)
    ImageView mAddLook;
    @BindView(R.id.circleImage)
    CircleImageView mCircleImage;
    @BindView(R.id.grid)
    GridView mGridView;
    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.downloadText)
    TextView mDownloadText;
    @BindView(R.id.likeText)
    TextView mLikeText;
    @BindView(R.id.shareText)
    TextView mShareText;
    @BindView(R.id.name)
    TextView mName;

    /**
     * Package read from the intent. Its file URL field holds the JSON array of picture addresses,
     * and it is saved back after downloads, shares, additions and deletions.
     */
    SmileyPackageBean mSmileyPackageBean;
    /**
     * True when the intent asked for editing. Only then do the add button and the title-right text
     * get a listener.
     */
    boolean           mShowEdit;

    MyOnClickListener mMyOnClickListener;
    MyAdapter         mMyAdapter;

    TextView     mCancelText;
    TextView     mDeleteText;
    PopupWindow  mPopupWindow;
    PopupWindow  mSharePopupWindow;

    /**
     * Picture addresses in grid order. A picture's grid position is its index here and in
     * mFileState.
     */
    ArrayList<String> mFileList;
    /**
     * One selection flag per entry of mFileList. It must be as long as the list, because the
     * adapter and the click listeners index it by grid position.
     */
    boolean[] mFileState;

    /**
     * Receives message 0 from the upload thread, then refreshes the grid and closes the progress
     * dialog on the thread that created the handler.
     */
    Handler mHandler;

    /**
     * While true, the grid shows check marks and a plain tap toggles selection instead of opening
     * the large picture.
     */
    boolean isShowCheckBox = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_smiley_package_detail;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("表情包");
        mRightText.setText("编辑");
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setTextColor(Color.BLACK);


        // Replaces the title set above with the package title or a fallback, and builds the list
        // and the adapter that the handler below refreshes.
        getIntentData();

        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what 0 is handled. It is sent from the upload thread in onActivityResult
                // after mFileList has been swapped to the saved list.
                if(msg.what == 0){
                    for(int i=0 ; i<mFileList.size() ; ++i){
                        Log.d("ttt",  "======="+mFileList.get(i));
                    }
                   mMyAdapter.notifyDataSetChanged();
                    dismissProgress();
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(mPopupWindow!=null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            setWindowAlpha(1.0f);
        }
    }

    private void getIntentData(){
        Intent intent = getIntent();
        mShowEdit = intent.getBooleanExtra("showEdit",false);
        // The bean is used below without a null check, so the caller must supply it.
        mSmileyPackageBean = (SmileyPackageBean) intent.getSerializableExtra("smileyPackageBean");


        // Outside edit mode both controls are hidden and have no listener, so adding and deleting
        // pictures cannot be reached.
        if(mShowEdit){
            mAddLook.setVisibility(View.VISIBLE);
            mRightText.setVisibility(View.VISIBLE);
            mMyOnClickListener = new MyOnClickListener();
            mAddLook.setOnClickListener(mMyOnClickListener);
            mRightText.setOnClickListener(mMyOnClickListener);
        }else if(!mShowEdit){
            mAddLook.setVisibility(View.GONE);
            mRightText.setVisibility(View.GONE);
        }

        String title = mSmileyPackageBean.getTitle();
        // A null or empty title falls back to a fixed label.
        if(title!=null && !title.equals(""))    this.setTitle(mSmileyPackageBean.getTitle());
        else    this.setTitle("详情");


        String url=null , name=null;
        // A package without an author leaves both url and name null, which leads to the fixed name
        // and the default avatar below.
        if(mSmileyPackageBean.getAuthor() != null){
            url =   mSmileyPackageBean.getAuthor().getHeadImgUrl();
            name =  mSmileyPackageBean.getAuthor().getUserName();
        }
        if(name!=null && !name.equals(""))  mName.setText(name);
        else    mName.setText("神的圣斗士");
        // The query appended to the avatar address asks the image service for a 100 by 100 JPEG.
        if(url!=null && !url.equals(""))
            Glide.with(this).load(url+"?imageView2/0/w/100/h/100/format/jpg")
                .placeholder(R.drawable.ic_empty)
                .into(mCircleImage);
        else
            Glide.with(this).load(R.drawable.ic_discoveravater).into(mCircleImage);


        // Each counter is joined to an empty string, because setText with a bare int would be read
        // as a string resource id.
        mLikeText.setText(""+mSmileyPackageBean.getFavoritesNum());
        mShareText.setText(""+mSmileyPackageBean.getShareNum());
        mDownloadText.setText(""+mSmileyPackageBean.getDownloadNum());


        String fileUrl = mSmileyPackageBean.getFileUrl();
        // fileUrl is a JSON array of address strings, not a single address, and parsing it yields
        // the list the grid shows.
        mFileList = JsonHelper.parserJson2List(fileUrl,new TypeToken<ArrayList<String>>(){}.getType());

        // All flags start false, so nothing is selected at first.
        mFileState = new boolean[mFileList.size()];
        if(mFileState.length > 0)
            Log.d("hxt++",""+mFileState[0]);

        mMyAdapter = new MyAdapter();
        // The transparent selector hides the default press highlight, so the check mark is the
        // only sign of selection.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mGridView.setAdapter(mMyAdapter);

        mGridView.setOnItemLongClickListener(new MyOnItemLongClickListener());
        mGridView.setOnItemClickListener(new MyOnItemClickListener());
    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float alpha) {
        // Callers pass 0.2 while the share popup is open and 1.0 to restore full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Empty, because the list-item variant of the callback has nothing to update on this screen.
     */
    @Override
    public void shareOK(SmileyPackageBean smileyPackageBean, com.zhy.adapter.recyclerview.base.ViewHolder holder) {}

    /**
     * Increments the share count on the bean at once, but the label changes only if the background
     * save reports no error. Example: a count of 7 becomes 8 on the bean, and the label shows 8
     * after a successful save.
     */
    @Override
    public void shareOK(final SmileyPackageBean smileyPackageBean) {
        int count = smileyPackageBean.getShareNum();
        smileyPackageBean.setShareNum(++count);

        smileyPackageBean.saveInBackground(new DroiCallback<Boolean>()
        {
            @Override
            public void result(Boolean aBoolean, DroiError droiError) {
                if(droiError.isOk()){
                    Log.d("hxt", smileyPackageBean.getShareNum() + "");
                    mShareText.setText(""+smileyPackageBean.getShareNum());
                }
            }
        });
    }

    private void saveFile(String fileUrl) {
        // Each download is named from the current time in milliseconds and placed under
        // biaoqingdaquan/Saved on external storage.
        final String fileName = System.currentTimeMillis() + ".gif";
        OkHttpUtils.get().url(fileUrl).build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "biaoqingdaquan" + File.separator + "Saved", fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SmileyPackageDetailActivity.this,"图片保存失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final File response, int id) {
                        Toast.makeText(SmileyPackageDetailActivity.this,"图片保存在/biaoqingdaquan/Saved 目录下",Toast.LENGTH_SHORT).show();

                        // The download count rises only after the file has arrived. Unlike
                        // shareOK, the label is updated at once without waiting for the save
                        // result.
                        int count = mSmileyPackageBean.getDownloadNum();
                        mSmileyPackageBean.setDownloadNum(++count);
                        mSmileyPackageBean.saveInBackground(new DroiCallback<Boolean>()
                        {
                            @Override
                            public void result(Boolean aBoolean, DroiError droiError) {}
                        });
                        mDownloadText.setText(""+mSmileyPackageBean.getDownloadNum());

                        // The media scanner broadcast makes the new file visible to gallery apps.
                        // It is sent only while external storage is mounted.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Log.d("ttt", response+"");
                            Uri uri = Uri.fromFile(response);
                            Intent updateIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            sendBroadcast(updateIntent);
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results and share results both arrive here. Picker results are handled first, and
        // every result is still passed to the share library at the end.
        if (requestCode == PhotoPicker.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                showProgress("添加图片中...");
                // newFileList starts with the stored addresses so the uploads can be appended to
                // it. Meanwhile mFileList also takes the local paths of the picked files, so the
                // grid shows them at once.
                final ArrayList<String> newFileList = new ArrayList<>();
                newFileList.addAll(mFileList);

                final ArrayList<String> selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);

                mFileList.addAll(selectedPhotos);
                // The flags are resized because the list just grew.
                mFileState = new boolean[mFileList.size()];
                mMyAdapter.notifyDataSetChanged();

                // The uploads and the bean save run on this worker thread, and the grid is
                // refreshed afterwards through mHandler.
                new Thread(new Runnable()
                {
                    @Override
                    public void run() {
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            final DroiFile droiFile = new DroiFile(new File(selectedPhotos.get(i)));
                            droiFile.save();
                            // A picture whose upload failed has no address and is left out.
                            if (droiFile.getUri() != null) {
                                newFileList.add(droiFile.getUri().toString());
                            }
                        }
                        // Example: two stored addresses plus three picked files, one of whose
                        // uploads fails, give a saved list of four addresses. The local paths
                        // added earlier disappear when mFileList is swapped below.
                        final String fileString = JsonHelper.parserList2Json(newFileList);
                        mSmileyPackageBean.setFileUrl(fileString);
                        mSmileyPackageBean.save();
                        mFileList = newFileList;
                        mFileState = new boolean[mFileList.size()];
                        mHandler.sendEmptyMessage(0);
                    }
                }).start();


            }
        }
        // Forwarded for every request code so the share library can finish its own flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The picker allows up to nine pictures per pick, shown in four columns, and its
            // result comes back in onActivityResult.
            if(v.getId() == R.id.addLook) {
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setGridColumnCount(4)
                        .setPopupWindowEnabled(false)
                        .start(SmileyPackageDetailActivity.this);
            }else if(v.getId() == R.id.title_right_text){

                // The popup is created once but the layout is inflated on every press and shown
                // in it, so the cancel and delete views are looked up again and the listeners
                // rebound each time.
                LinearLayout linear = (LinearLayout) LayoutInflater.from(SmileyPackageDetailActivity.this).inflate(R.layout.popup_window_smiley_detail_edit,null);
                if(mPopupWindow == null){
                    mPopupWindow =new PopupWindow(linear, UIUtils.getWidth(SmileyPackageDetailActivity.this), UIUtils.dip2Px(SmileyPackageDetailActivity.this,48));
                }
                mPopupWindow.setContentView(linear);
                mCancelText = (TextView) linear.findViewById(R.id.cancel_text);
                mDeleteText = (TextView) linear.findViewById(R.id.delete_text);
                mCancelText.setOnClickListener(mMyOnClickListener);
                mDeleteText.setOnClickListener(mMyOnClickListener);
                mPopupWindow.showAtLocation(findViewById(R.id.grid),Gravity.BOTTOM,0,0);
                // Turning on check marks needs a full redraw, because getView decides whether each
                // mark is visible.
                isShowCheckBox = true;
                mMyAdapter.notifyDataSetChanged();
            }else if( v.getId() == R.id.cancel_text){
                // The pressed button takes the delete colour and the other button takes the cancel
                // colour.
                mCancelText.setBackgroundResource(R.color.color_delete);
                mDeleteText.setBackgroundResource(R.color.color_cancle);
                // Fresh flags drop any selection made before cancelling.
                mFileState = new boolean[mFileList.size()];
                isShowCheckBox = false;
                mPopupWindow.dismiss();
                mMyAdapter.notifyDataSetChanged();
            }else if( v.getId() == R.id.delete_text){
                mDeleteText.setBackgroundResource(R.color.color_delete);
                mCancelText.setBackgroundResource(R.color.color_cancle);
                boolean showProgress = false;
//                多次调用remove方法,每次都使得mFileList大小减少1，所以remove时要稍做改动
                int k = -1;
                // k counts the removals so far minus one, so i - k is the original index shifted
                // left by the earlier removals. Example: with flags true at 1 and 3 in a list of
                // five, i=1 gives k=0 and removes index 1, then i=3 gives k=1 and removes index 2,
                // which held the entry that started at index 3.
                for(int i=0 ; i<mFileState.length ; ++i){
                    if(mFileState[i]){
                        // The progress dialog is shown for each selected item and dismissed only
                        // once, after the loop.
                        showProgress("删除照片中...");
                        showProgress = true;
                        ++k;
                        mFileList.remove(i - k);
                    }
                }
                // The remaining list is saved even when nothing was selected, so the stored JSON
                // is rewritten on every delete press. The save runs in the background and its
                // result is not read.
                final String fileString = JsonHelper.parserList2Json(mFileList);
                mSmileyPackageBean.setFileUrl(fileString);
                mSmileyPackageBean.saveInBackground(new DroiCallback<Boolean>()
                {
                    @Override
                    public void result(Boolean aBoolean, DroiError droiError) {}
                });
                // With nothing selected, the popup and the check marks stay so the user can still
                // choose pictures.
                if(showProgress){
                    dismissProgress();
                    isShowCheckBox = false;
                    mFileState = new boolean[mFileList.size()];
                    mMyAdapter.notifyDataSetChanged();
                    mPopupWindow.dismiss();
                }
                else {
                    showToast("您还没有选中任何一张图片呢~~~");
                }
            }
        }
    }

    class MyOnItemLongClickListener implements GridView.OnItemLongClickListener{

        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
            //长按图片，弹出分享对话框

            RelativeLayout relative = (RelativeLayout) LayoutInflater.from(SmileyPackageDetailActivity.this).inflate(R.layout.popup_window_smiley_detail_onclick,null);
            // Created once, with the full screen width and a height of 120 dp.
            if (mSharePopupWindow == null) {
                mSharePopupWindow = new PopupWindow(relative, UIUtils.getWidth(SmileyPackageDetailActivity.this), UIUtils.dip2Px(SmileyPackageDetailActivity.this, 120));
            }
            // The popup shows this press's layout, whose buttons get this picture's address below.
            mSharePopupWindow.setContentView(relative);
            // Being focusable with a background drawable lets an outside touch or the back key
            // close the popup, which fires the dismiss listener that restores the window alpha.
            mSharePopupWindow.setFocusable(true);
            mSharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mSharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0f);
                }
            });
            mSharePopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            setWindowAlpha(0.2f);

            //这里用listener对象传递该图片的地址
            PopupwindowOnClickListener listener = new PopupwindowOnClickListener(mFileList.get(position));

            // All four buttons share one listener, which tells them apart by view id.
            relative.findViewById(R.id.friendImage).setOnClickListener(listener);
            relative.findViewById(R.id.wechatImage).setOnClickListener(listener);
            relative.findViewById(R.id.QQImage).setOnClickListener(listener);
            relative.findViewById(R.id.downloadImage).setOnClickListener(listener);

            // Returning true consumes the long press, so the grid's item click does not also fire.
            return true;
        }
    }

    /**
     * Holds the address of the long-pressed picture. Each button shares or saves it and then
     * closes the share popup.
     */
    class PopupwindowOnClickListener implements View.OnClickListener{

        String mFileUrl;

        public PopupwindowOnClickListener(String fileUrl){
            mFileUrl = fileUrl;
        }
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.friendImage) {
                // Each share path registers this activity with Util before calling the share
                // helper, and it passes the bean along.
                Util.setSmileyPackageDetailActivity(SmileyPackageDetailActivity.this);
                Util.shareImage(SmileyPackageDetailActivity.this, mFileUrl, SHARE_MEDIA.WEIXIN_CIRCLE, mSmileyPackageBean);
            } else if (v.getId() == R.id.wechatImage) {
                Util.setSmileyPackageDetailActivity(SmileyPackageDetailActivity.this);
                Util.shareEmoji2WX(SmileyPackageDetailActivity.this, mFileUrl, mSmileyPackageBean);
            } else if (v.getId() == R.id.QQImage) {
                Util.setSmileyPackageDetailActivity(SmileyPackageDetailActivity.this);
                Util.shareImage(SmileyPackageDetailActivity.this, mFileUrl, SHARE_MEDIA.QQ, mSmileyPackageBean);
            }else if(v.getId() == R.id.downloadImage){
                // Rapid repeated taps are refused with a toast instead of starting another
                // download.
                if(Util.isFastClick()){
                    Toast.makeText(MyApplication.getContext(), "不能在一秒内连续下载", Toast.LENGTH_SHORT).show();
                }else{
                    saveFile(mFileUrl);
                }
            }

            // Closing the popup here also restores the window alpha, which the dismiss listener
            // does as well.
            if (mSharePopupWindow != null && mSharePopupWindow.isShowing()) {
                mSharePopupWindow.dismiss();
                setWindowAlpha(1.0f);
            }
        }
    }

    class MyOnItemClickListener implements GridView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // In selection mode, a tap flips the flag and redraws only this cell's check mark.
            // Otherwise it opens the picture at 800 pixels wide in BigPictureActivity.
            if(isShowCheckBox){
                ImageView checkBox = (ImageView) view.findViewById(R.id.checkbox);
                if(!mFileState[position]){
                    checkBox.setBackground(getResources().getDrawable(R.drawable.ic_bagfaceselect_on));
                    mFileState[position] = true;
                }else if(mFileState[position]){
                    checkBox.setBackground(getResources().getDrawable(R.drawable.ic_bagfaceselect_off));
                    mFileState[position] = false;
                }

            } else if(!isShowCheckBox){
                Intent intent = new Intent(SmileyPackageDetailActivity.this, BigPictureActivity.class);
                intent.putExtra("fileUrl", mFileList.get(position) + "?imageView2/0/w/800");
                SmileyPackageDetailActivity.this.startActivity(intent);
            }
        }
    }

    class MyAdapter extends BaseAdapter{

        /**
         * The count follows mFileList, so every change to that list is followed by
         * notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return mFileList.size();
        }

        @Override
        public Object getItem(int position) {
            // The listeners never call getItem, because they read mFileList by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A recycled view keeps its holder in the tag, so the view lookups happen only when a
            // cell is first inflated.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_smiley_detail_activity,null);
                convertView.setTag(holder);

                holder.mImageView = (ImageView) convertView.findViewById(R.id.image);
                holder.mCheckBox = (ImageView) convertView.findViewById(R.id.checkbox);
            } else if(convertView != null){
                holder = (ViewHolder) convertView.getTag();
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Three columns share the screen width minus 64 dp. Example: a 1080 px screen at
            // density 3 gives (1080 - 192) / 3 = 296 px per side.
            params.width = params.height = (UIUtils.getWidth(SmileyPackageDetailActivity.this) - UIUtils.dip2Px(SmileyPackageDetailActivity.this,64))/3;
            holder.mImageView.setLayoutParams(params);

            int paddingWidth = UIUtils.dip2Px(SmileyPackageDetailActivity.this,1);
            holder.mImageView.setPadding(paddingWidth,paddingWidth,paddingWidth,paddingWidth);

            Log.d("ttt",""+mFileList.get(position));
            // Thumbnails are requested at 200 by 200, and the source image is cached on disk.
            Glide.with(SmileyPackageDetailActivity.this)
                    .load(mFileList.get(position)+"?imageView2/0/w/200/h/200")
                    .placeholder(R.drawable.ic_empty)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.mImageView);

            // Both the visibility and the mark are set on every bind, because a recycled cell may
            // have shown another position.
            if(isShowCheckBox){
                holder.mCheckBox.setVisibility(View.VISIBLE);
                if(mFileState[position]){
                    holder.mCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_bagfaceselect_on));
                }else if(!mFileState[position]){
                    holder.mCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_bagfaceselect_off));
                }
            }
            else
                holder.mCheckBox.setVisibility(View.GONE);

            final ViewHolder finalHolder = holder;
            // A new listener is set on every bind, so the check mark toggles the flag for the
            // position this cell now shows.
            holder.mCheckBox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    if(!mFileState[position]){
                        finalHolder.mCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_bagfaceselect_on));
                        mFileState[position] = true;
                    }else if(mFileState[position]){
                        finalHolder.mCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_bagfaceselect_off));
                        mFileState[position] = false;
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches the two child views of one grid cell.
         */
        class ViewHolder{
            ImageView mImageView;
            ImageView mCheckBox;
        }
    }
}
