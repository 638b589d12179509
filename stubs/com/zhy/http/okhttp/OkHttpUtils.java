// Stand-in replacement for the com.zhy okhttputils library: only the members this app calls.
// The HTTP work is handed on to okhttp3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Entry point for asynchronous GET downloads: get().url(u).build().execute(fileCallBack).
 */
public class OkHttpUtils {
    private static OkHttpClient sClient;
    private static Handler sMainHandler;

    private OkHttpUtils() {
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String mUrl;

        GetBuilder() {
        }

        public GetBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(mUrl);
        }
    }

    public static class RequestCall {
        private final String mUrl;

        RequestCall(String url) {
            mUrl = url;
        }

        /**
         * Starts the GET; the body is written to a temporary file in the target folder (made if
         * missing) and moved to its name when complete. A status outside 2xx is an error.
         */
        public void execute(final FileCallBack callBack) {
            final Request request;
            try {
                request = new Request.Builder().url(mUrl).get().build();
            } catch (final RuntimeException e) {
                postError(callBack, null, e);
                return;
            }
            final Call call = client().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(callBack, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // Unlike the library, which calls inProgress on the main thread while it
                        // saves the body, this stub reports no progress, only the final onResponse
                        // or onError.
                        final File file = save(response, callBack);
                        mainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResponse(file, 0);
                            }
                        });
                    } catch (Exception e) {
                        postError(callBack, call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static File save(Response response, FileCallBack callBack) throws IOException {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + response.request().url());
            }
            File dir = new File(callBack.getDestFileDir());
            if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
                throw new IOException("Cannot create folder " + dir);
            }
            File target = new File(dir, callBack.getDestFileName());
            // The body goes to a .part file in the target folder and is renamed to the target only
            // once complete, and the finally below always deletes the temp file, so a failed
            // download leaves no partial target; the library writes straight into the target file.
            File temp = File.createTempFile("download", ".part", dir);
            ResponseBody body = response.body();
            try {
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
                if (!temp.renameTo(target)) {
                    target.delete();
                    if (!temp.renameTo(target)) {
                        throw new IOException("Cannot write " + target);
                    }
                }
            } finally {
                temp.delete();
            }
            return target;
        }

        private static void postError(final FileCallBack callBack, final Call call, final Exception e) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(call, e, 0);
                }
            });
        }
    }
}
