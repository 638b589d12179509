/*
 * Uploads a list of local image files through DroiFile and then saves a smiley package record that
 * points at them, as a Runnable meant to run off the main thread. The constructor captures the
 * publish flag, the title and the file paths. run() saves each file and collects the URIs that
 * come back, then stores them as JSON in the record's file URL and saves the record with the
 * publish flag. After that it starts an activity by action. Failures are reported as toasts
 * through the Handler: message 0 for each file without a URI, and message 1 when no file uploaded
 * at all.
 */
package com.ixvirex.biaoqingdaquan.Thread;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixvirex.biaoqingdaquan.MyApplication;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.sdk.core.DroiFile;
import com.ixvirex.sdk.core.DroiUser;

import java.io.File;
import java.util.ArrayList;

public class MyReceiverThread implements Runnable
{
    /**
     * Collects the URI strings of files that saved, in the order of mList; failed files are left
     * out, so its size can be smaller than mList's.
     */
    ArrayList<String> mFileList = new ArrayList<>();
    boolean mChecked;
    String mTitle;
    ArrayList<String> mList;

    /**
     * Turns the two message codes into toasts: what 0 means one image failed to upload, and what 1
     * means the record was not saved because no image uploaded.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 0)
            {
                Toast.makeText(MyApplication.getContext(), "一张图片上传失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1)
            {
                Toast.makeText(MyApplication.getContext(), "数据上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * list holds local file paths; run() walks it by index, so it must be non-null when the thread
     * starts.
     */
    public MyReceiverThread(boolean checked, String title, ArrayList<String> list)
    {
        this.mChecked = checked;
        this.mTitle = title;
        this.mList = list;
        Log.d("hxt++", mList + "");
    }

    @Override
    public void run()
    {
        SmileyPackageBean smileyPackageBean = new SmileyPackageBean();
        // The author is whoever is logged in when run() executes, and the share, favourite and
        // download counters start at zero.
        smileyPackageBean.setAuthor(DroiUser.getCurrentUser(UserBean.class));
        smileyPackageBean.setTitle(mTitle);
        smileyPackageBean.setShareNum(0);
        smileyPackageBean.setFavoritesNum(0);
        smileyPackageBean.setDownloadNum(0);
        smileyPackageBean.setType(1);
        smileyPackageBean.setStatus(true);
        for (int i = 0; i < mList.size(); i++)
        {
            DroiFile droiFile = new DroiFile(new File(mList.get(i)));
            droiFile.save();
            // Concatenating with "" turns a null URI into the text "null", which is why the check
            // below rejects both "" and "null".
            String f = droiFile.getUri() + "";
            if (!f.equals("") && !f.equals("null"))
            {
                mFileList.add(f);
            } else
            {
                mHandler.sendEmptyMessage(0);
            }
        }
        // A record is saved only if at least one image uploaded. For example, three paths with one
        // failed save give one toast of kind 0 and a record with two URLs.
        if (mFileList.size() > 0)
        {
            String f = JsonHelper.parserList2Json(mFileList);
            smileyPackageBean.setFileUrl(f);
            Intent i = new Intent();
            i.setAction("com.ixvirex.biaoqingdaquan.ui.base.MainActivity");
            // The flag is needed because startActivity is called on the application context, not
            // on an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mChecked)
            {
                smileyPackageBean.setPublish(true);
                smileyPackageBean.save();
            } else if (!mChecked)
            {
                smileyPackageBean.setPublish(false);
                smileyPackageBean.save();
            }
            // This runs after save() returns, so the activity opens only once the record has been
            // stored.
            MyApplication.getContext().startActivity(i);
        } else
        {
            mHandler.sendEmptyMessage(1);
        }
    }
}
