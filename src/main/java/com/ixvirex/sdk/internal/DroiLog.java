/*
 * Forwards error messages and throwables to Android's error log under the caller's tag.
 */
package com.ixvirex.sdk.internal;

import android.util.Log;

/**
 * The SDK's log.
 */
public class DroiLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
