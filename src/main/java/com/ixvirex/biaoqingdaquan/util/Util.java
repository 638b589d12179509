/*
 * Shares text, remote images and local image files by building ACTION_SEND intents. Each intent is
 * either aimed at a package chosen from SHARE_MEDIA or shown in a system chooser. The class also
 * saves bitmaps and tells the media scanner about files. Remote images go through download, which
 * fetches on OkHttp's background threads into cache/share and hands the file back on the main
 * thread. sendFile then copies that file into MediaStore to get a content uri, and start launches
 * the intent. When a share that carries a SmileyPackageBean is launched, shareDone notifies
 * whichever screen registered through the static setters and then clears them, so each
 * registration serves one share.
 */
package com.ixvirex.biaoqingdaquan.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.ui.discover.SmileyItemDelagate;
import com.ixvirex.biaoqingdaquan.ui.discover.SmileyPackageDetailActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 分享与保存: 分享交给系统的 ACTION_SEND, 发往 QQ 或微信; 网络图片先下载到本地再分享
 */
public class Util {

    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_WECHAT = "com.tencent.mm";

    /**
     * One client for every download, so its connection pool and dispatcher threads are shared.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    /**
     * Posts download results and failure toasts to the main thread, because OkHttp calls back on
     * its own worker threads and toasts and views need the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Time of the last isFastClick call, in elapsedRealtime milliseconds. It is shared by every
     * caller, so a click anywhere counts.
     */
    private static long sLastClickTime;

    /**
     * 分享发出后回调 shareOK 的界面
     */
    private static SmileyItemDelagate sSmileyItemDelagate;
    /**
     * Kept with sSmileyItemDelagate so the list item's holder can be passed back. All three
     * callback fields are static and are set to null by shareDone whenever it runs with a non-null
     * bean.
     */
    private static ViewHolder sViewHolder;
    private static SmileyPackageDetailActivity sSmileyPackageDetailActivity;

    /**
     * 一秒内的重复点击
     */
    public static boolean isFastClick() {
        // elapsedRealtime is monotonic, so changing the wall clock can't make a click look fast or
        // slow.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClickTime < 1000;
        // The time is updated on every call, even a fast one. Taps 800 ms apart therefore keep
        // returning true: a call at 5000 after a call at 0 gives false, then calls at 5800 and
        // 6600 both give true.
        sLastClickTime = now;
        return fast;
    }

    public static boolean isNetworkConnectionAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. A null manager is treated
        // the same way, so both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Registers the list-item delegate and its holder for the next shareDone. If both are set, it
     * takes precedence over a registered detail activity.
     */
    public static void setSmileyItemDelagate(SmileyItemDelagate delagate, ViewHolder holder) {
        sSmileyItemDelagate = delagate;
        sViewHolder = holder;
    }

    public static void setSmileyPackageDetailActivity(SmileyPackageDetailActivity activity) {
        sSmileyPackageDetailActivity = activity;
    }

    /**
     * 分享应用链接
     */
    public static void ShareUrl(Activity activity, String img, String link) {
        // Only the link goes out, as plain text, and because media is null the user picks the app
        // from the chooser.
        sendText(activity, null, link, null);
    }

    /**
     * 分享表情包/合集的网页链接
     */
    public static void ShareUrl(Context context, String title, String img, String pageUrl, CollectBean collectBean, SmileyPackageBean smileyPackageBean) {
        // A non-empty title becomes the subject and also the first line of the text. No share
        // callback fires from this path.
        sendText(context, title, pageUrl, null);
    }

    /**
     * 分享一张网络图片, 由用户选择应用
     */
    public static void ShareImage(Context context, String url, String thumbUrl) {
        ShareImage(context, url, thumbUrl, null);
    }

    public static void ShareImage(final Context context, String url, String thumbUrl, final SmileyPackageBean smileyPackageBean) {
        download(context, url, new OnDownloaded() {
            @Override
            public void onDownloaded(File file) {
                // Runs on the main thread after the download. shareDone fires only when sendFile
                // actually started an activity, so a failed MediaStore copy never reports success.
                if (sendFile(context, file, null)) {
                    shareDone(smileyPackageBean);
                }
            }
        });
    }

    public static void shareImage(Activity activity, String url, SHARE_MEDIA media) {
        shareImage(activity, url, media, null);
    }

    public static void shareImage(final Activity activity, String url, final SHARE_MEDIA media, final SmileyPackageBean smileyPackageBean) {
        download(activity, url, new OnDownloaded() {
            @Override
            public void onDownloaded(File file) {
                // Same flow as ShareImage but aimed at media's package. If that app can't handle
                // the intent, start shows a toast, returns false and shareDone is skipped.
                if (sendFile(activity, file, media)) {
                    shareDone(smileyPackageBean);
                }
            }
        });
    }

    /**
     * 表情发给微信好友
     */
    public static void shareEmoji2WX(Activity activity, String url) {
        shareEmoji2WX(activity, url, null);
    }

    public static void shareEmoji2WX(Activity activity, String url, SmileyPackageBean smileyPackageBean) {
        // SHARE_MEDIA.WEIXIN makes packageOf pick PACKAGE_WECHAT.
        shareImage(activity, url, SHARE_MEDIA.WEIXIN, smileyPackageBean);
    }

    /**
     * 分享本地图片
     */
    public static void shareFile(Activity activity, File file, SHARE_MEDIA media) {
        // There is no download step: the file goes straight to MediaStore and the intent, and no
        // share callback fires.
        sendFile(activity, file, media);
    }

    /**
     * 把图片以 png 保存到 dir/name
     */
    public static void saveImage(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            // The result of mkdirs is not checked. If the folder still doesn't exist, opening the
            // stream throws FileNotFoundException, which the catch below only logs.
            folder.mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            LogUtil.e("saveImage: " + e);
        }
    }

    /**
     * 通知图库扫描新保存的图片
     */
    public static void saveToCamera(Context context, File file) {
        // Asks the media scanner to index this one file so that galleries list it. The file must
        // already be fully written.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * A null bean returns at once, so overloads without a bean neither notify nor clear the
     * registered screens. Otherwise the item delegate wins over the detail activity, and all three
     * references are then cleared so a later share can't reach a stale screen.
     */
    private static void shareDone(SmileyPackageBean smileyPackageBean) {
        if (smileyPackageBean == null) {
            return;
        }
        if (sSmileyItemDelagate != null) {
            sSmileyItemDelagate.shareOK(smileyPackageBean, sViewHolder);
        } else if (sSmileyPackageDetailActivity != null) {
            sSmileyPackageDetailActivity.shareOK(smileyPackageBean);
        }
        sSmileyItemDelagate = null;
        sViewHolder = null;
        sSmileyPackageDetailActivity = null;
    }

    /**
     * Null media means no target package, which makes start open the chooser. QQ and QZONE map to
     * PACKAGE_QQ, and every other value maps to PACKAGE_WECHAT.
     */
    private static String packageOf(SHARE_MEDIA media) {
        if (media == null) {
            return null;
        }
        switch (media) {
            case QQ:
            case QZONE:
                return PACKAGE_QQ;
            default:
                return PACKAGE_WECHAT;
        }
    }

    private static void sendText(Context context, String title, String text, SHARE_MEDIA media) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            // The title is also put in front of the body. For example, title "A" and text "u" send
            // "A", a newline, then "u".
            text = title + "\n" + text;
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, intent, media);
    }

    private static boolean sendFile(Context context, File file, SHARE_MEDIA media) {
        Uri uri = toContentUri(context, file);
        if (uri == null) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The content uri comes from MediaStore. The grant flag gives the receiving app read
        // access to it for this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return start(context, intent, media);
    }

    /**
     * 发往 media 对应的应用; 没有 media 时由用户选择
     */
    private static boolean start(Context context, Intent intent, SHARE_MEDIA media) {
        String pkg = packageOf(media);
        if (pkg != null) {
            intent.setPackage(pkg);
            // A null result means no activity in that package handles the intent. The toast picks
            // its text by comparing pkg with PACKAGE_QQ.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                Toast.makeText(context, PACKAGE_QQ.equals(pkg) ? "请先安装QQ" : "请先安装微信", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            // The chooser intent replaces the local variable, so the flag added below goes on the
            // chooser.
            intent = Intent.createChooser(intent, "分享到");
        }
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // true only means the intent was started, not that the user finished the share.
        return true;
    }

    /**
     * 把文件放进媒体库, 得到可交给其他应用读取的 content uri
     */
    private static Uri toContentUri(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        // The MIME type follows the extension that download chose: .gif becomes image/gif, and any
        // other name is labelled image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, file.getName().endsWith(".gif") ? "image/gif" : "image/jpeg");
        // The insert creates a MediaStore entry, and the file's bytes are then copied into it in 8
        // KB chunks through the resolver. A failed copy returns null, which sendFile turns into a
        // failure toast.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            return null;
        }
        return uri;
    }

    /**
     * Called on the main thread by download with the saved file.
     */
    private interface OnDownloaded {
        void onDownloaded(File file);
    }

    /**
     * 下载网络图片到缓存目录, 在主线程回调; 失败时提示
     */
    private static void download(final Context context, String url, final OnDownloaded callback) {
        // A null or empty url returns without any callback or toast.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Files are stored in cache/share under the internal cache dir, which
        // DataCleanManager.clearAllCache empties.
        final File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the call on OkHttp's dispatcher threads, so onFailure and onResponse run
        // off the main thread.
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed to release the connection and reported as a
                // failure.
                if (!response.isSuccessful()) {
                    response.close();
                    failed();
                    return;
                }
                String type = response.header("Content-Type", "");
                // The name is the current time in milliseconds plus an extension. A Content-Type
                // containing gif gives .gif; any other type, or a missing header (defaulted to
                // empty), gives .jpg.
                final File file = new File(dir, System.currentTimeMillis() + (type.contains("gif") ? ".gif" : ".jpg"));
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                response.close();
                // The file is completely written and closed before the post, so the callback sees
                // the whole image.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloaded(file);
                    }
                });
            }

            // Both failure paths use this method. It posts the toast to the main thread because
            // these callbacks run on OkHttp threads.
            private void failed() {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "图片下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
