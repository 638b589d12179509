// Stand-in replacement for the com.zhy okhttputils library: only the members this app calls.
package com.zhy.http.okhttp.callback;

import java.io.File;

import okhttp3.Call;

/**
 * Receives the outcome of a download saved to destFileDir/destFileName. Both callbacks run on the
 * main thread; id is always 0.
 */
public abstract class FileCallBack {
    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    public String getDestFileDir() {
        return mDestFileDir;
    }

    public String getDestFileName() {
        return mDestFileName;
    }

    /**
     * Lacks the library's progress and before/after callbacks.
     */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File response, int id);
}
