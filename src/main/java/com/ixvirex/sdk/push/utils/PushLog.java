package com.ixvirex.sdk.push.utils;

import android.util.Log;

/**
 * Log output of the push service election.
 */
public class PushLog {
    /**
     * This tag is kept apart from PushLogger's "DroiPush", so election logs can be filtered
     * separately.
     */
    private static final String TAG = "DroiPushServer";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
