package com.ixvirex.sdk.push.utils;

import android.util.Log;

/**
 * Log output of the push requests.
 */
public class PushLogger {
    /**
     * This tag is kept apart from PushLog's "DroiPushServer", so request logs can be filtered
     * separately.
     */
    private static final String TAG = "DroiPush";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
