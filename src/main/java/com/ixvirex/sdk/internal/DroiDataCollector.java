package com.ixvirex.sdk.internal;

import android.content.Context;
import android.os.Build;

/**
 * Device facts sent with push registrations. Identifiers that need a permission or are hidden from
 * apps on current Android come back empty.
 */
public class DroiDataCollector {
    /**
     * Always empty, so callers must accept an empty string here.
     */
    public static String getImsi(Context context) {
        return "";
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getWifiMAC(Context context) {
        return "";
    }

    /**
     * Build fields may be null; null becomes an empty string, so callers never get null.
     */
    public static String getBuildBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getBuildModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getCustomVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }
}
