/*
 * Writes error-level messages to logcat under one fixed tag, so all of the app's logs can be
 * filtered together.
 */
package com.ixvirex.biaoqingdaquan.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "biaoqingdaquan";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
