/*
 * Runs a user-started self update. manualUpdate checks the cloud on a worker thread, then, back on
 * the caller's looper, either shows a no-update toast or opens a non-cancelable dialog with the
 * version name, size and notes. Accepting switches the dialog to its progress view and downloads
 * the APK on another thread. Start, progress, finish or failure are posted to the same looper for
 * ProgressListener, which launches the installer when done. The static updating flag keeps a
 * second run from starting until it is cleared on no update, cancel, download failure or finish.
 */
package com.ixvirex.sdk.selfupdate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.Core;
import com.ixvirex.sdk.core.DroiCloud;
import com.ixvirex.sdk.core.priv.CorePriv;
import com.ixvirex.sdk.core.priv.RestHelper;
import com.ixvirex.sdk.internal.DroiLog;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Self update on request: asks the cloud for a version newer than the running one, offers it in
 * the update dialog, downloads it with progress and hands the APK to the installer.
 */
public class DroiUpdate {
    private static final String TAG = "DroiUpdate";
    private static final String CHECK_PATH = "/api/v2/selfupdate/check";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private static volatile boolean updating = false;

    public static void manualUpdate(final Context context) {
        if (updating) {
            Toast.makeText(context, R.string.droi_toast_isupdating, Toast.LENGTH_SHORT).show();
            return;
        }
        updating = true;
        // Results go to the calling thread's looper when it has one, otherwise to the main looper,
        // so dialogs and toasts are created on a looper thread.
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // check runs on the worker thread because it makes a blocking network call.
                final JSONObject version = check(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (version == null) {
                            updating = false;
                            // The no-update text is looked up by name at runtime. If the app has
                            // no such string, getIdentifier returns 0 and no toast is shown.
                            int noUpdate = context.getResources().getIdentifier("droi_update_no_update", "string",
                                    context.getPackageName());
                            if (noUpdate != 0) {
                                Toast.makeText(context, noUpdate, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showDialog(context, version);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The newer version the cloud offers, or null when there is none (or the check failed).
     */
    private static JSONObject check(Context context) {
        try {
            // Sends the app id, package, installed versionCode and channel. Any exception, such as
            // a missing package or an unparsable reply, is logged and gives null.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            JSONObject body = new JSONObject();
            body.put("appId", CorePriv.appId);
            body.put("pkg", context.getPackageName());
            body.put("versionCode", info.versionCode);
            body.put("channel", Core.getChannelName(context));
            DroiError error = new DroiError();
            String response = DroiCloud.callRestApi(CorePriv.appKey, CHECK_PATH, DroiCloud.Method.POST,
                    body.toString(), error);
            if (!error.isOk() || response == null) {
                DroiLog.e(TAG, "update check failed: " + error);
                return null;
            }
            JSONObject json = new JSONObject(response);
            // The result is used only when the reply's code is 0; a missing code defaults to -1
            // and counts as no update.
            JSONObject result = json.optInt("code", -1) == 0 ? json.optJSONObject("result") : null;
            // Only a strictly higher versionCode counts. With 12 installed, an offered 12 gives
            // null while 13 returns the result; a result without versionCode reads as 0.
            if (result != null && result.optInt("versionCode") > info.versionCode) {
                return result;
            }
        } catch (Exception e) {
            DroiLog.e(TAG, e);
        }
        return null;
    }

    private static void showDialog(final Context context, final JSONObject version) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.droi_update_dialog);
        // Not cancelable, so the dialog closes only through the cancel button or the download
        // outcome, each of which clears updating.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.droi_update_hint)).setText(
                context.getString(R.string.droi_new_version, version.optString("versionName")) + "\n"
                        + context.getString(R.string.droi_new_size,
                        Formatter.formatFileSize(context, version.optLong("size"))));
        ((TextView) dialog.findViewById(R.id.droi_update_content)).setText(version.optString("content"));
        dialog.findViewById(R.id.droi_update_id_check).setVisibility(View.GONE);
        dialog.findViewById(R.id.droi_update_id_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updating = false;
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.droi_update_id_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same dialog is reused: the offer view is hidden and the progress view shown,
                // which ProgressListener then fills.
                dialog.findViewById(R.id.droi_update_dialog).setVisibility(View.GONE);
                dialog.findViewById(R.id.droi_update_progress_dialog).setVisibility(View.VISIBLE);
                download(context, version, new ProgressListener(context, dialog));
            }
        });
        dialog.show();
    }

    /**
     * Shows the download in the dialog and starts the installer when it is done.
     */
    private static class ProgressListener implements DroiDownloadListener {
        private final Context context;
        private final Dialog dialog;
        private final ProgressBar bar;
        private final TextView text;

        ProgressListener(Context context, Dialog dialog) {
            this.context = context;
            this.dialog = dialog;
            // The bar and text are looked up once from the dialog's progress view.
            bar = (ProgressBar) dialog.findViewById(R.id.droi_update_progressbar);
            text = (TextView) dialog.findViewById(R.id.droi_update_progress_textview);
        }

        @Override
        public void onStart(long totalSize) {
            bar.setProgress(0);
            text.setText(context.getString(R.string.droi_downloading, 0));
        }

        @Override
        public void onProgress(float progress) {
            // progress is a fraction from 0 to 1, truncated to a percentage; for example, 0.437
            // becomes 43.
            int percent = (int) (progress * 100);
            bar.setProgress(percent);
            text.setText(context.getString(R.string.droi_downloading, percent));
        }

        @Override
        public void onFailed(int error) {
            // Clears updating before dismissing so a new manualUpdate can start.
            updating = false;
            dialog.dismiss();
            Toast.makeText(context, R.string.droi_download_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished(final File file) {
            updating = false;
            bar.setProgress(100);
            text.setText(R.string.droi_downloaded);
            // The dialog stays open with an install button that dismisses it and starts the
            // installer again; the installer is also started at once below.
            Button install = (Button) dialog.findViewById(R.id.droi_update_install);
            install.setVisibility(View.VISIBLE);
            install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    install(context, file);
                }
            });
            install(context, file);
        }

        @Override
        public void onPatching() {
            text.setText(R.string.droi_patching);
        }
    }

    private static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), APK_TYPE);
        // The APK is opened through a file URI with the package-archive type. NEW_TASK allows
        // starting it from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Downloads the version's APK in the background; the listener is called on the calling thread.
     */
    private static void download(final Context context, final JSONObject version, final DroiDownloadListener listener) {
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = version.optString("url");
                // A url starting with / is taken as relative to the cloud base URL, so
                // /files/a.apk becomes the base URL followed by /files/a.apk.
                if (url.startsWith("/")) {
                    url = RestHelper.getBaseUrl() + url;
                }
                // Prefers the app-specific external files directory, falling back to internal
                // files when external storage is not available.
                File dir = context.getExternalFilesDir("update");
                if (dir == null) {
                    dir = new File(context.getFilesDir(), "update");
                }
                dir.mkdirs();
                // The name is the package, an underscore and the offered versionCode, as in
                // pkg_13.apk; an existing file of that name is overwritten.
                final File file = new File(dir, context.getPackageName() + "_" + version.optInt("versionCode") + ".apk");
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(15000);
                    // Any status other than 200 becomes an IOException so it takes the failure
                    // path.
                    if (conn.getResponseCode() != 200) {
                        throw new IOException("http status " + conn.getResponseCode());
                    }
                    // getContentLength gives -1 when the length is unknown; onStart then gets -1
                    // and no progress is posted.
                    final long total = conn.getContentLength();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart(total);
                        }
                    });
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        // Progress is posted per chunk only when the total is known; for example,
                        // 4096 of 8192 bytes posts 0.5.
                        if (total > 0) {
                            final float progress = (float) done / total;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(progress);
                                }
                            });
                        }
                    }
                    // Streams are closed before onFinished is posted, so the file is complete when
                    // the installer opens it.
                    out.close();
                    in.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinished(file);
                        }
                    });
                } catch (IOException e) {
                    DroiLog.e(TAG, e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Failure always reports code 1, whatever the cause.
                            listener.onFailed(1);
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
