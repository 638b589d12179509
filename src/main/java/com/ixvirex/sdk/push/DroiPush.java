package com.ixvirex.sdk.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixvirex.sdk.core.Core;
import com.ixvirex.sdk.core.priv.CorePriv;

/**
 * Start of push (from the Application, after the core) and the ids push requests carry.
 */
public class DroiPush {

    private static String apiKey = null;

    /**
     * Starts push: app and device info are uploaded and the push service is started.
     */
    public static void initialize(Context context) {
        // The key is copied here; before this runs, getApiKey reads the core's value instead.
        apiKey = CorePriv.appKey;
        PushManager.getInstance(context);
    }

    static String getApiKey() {
        return apiKey != null ? apiKey : CorePriv.appKey;
    }

    /**
     * The app id of the manifest; PushProvider asks before the Application has started the core.
     */
    static String getAppId(Context context) {
        // Once the core has started, its id takes precedence over the manifest.
        if (CorePriv.appId != null) {
            return CorePriv.appId;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block or a missing key gives null.
            return info.metaData == null ? null : info.metaData.getString(Core.META_APP_ID);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static String getDeviceId(Context context) {
        return CorePriv.getDeviceId();
    }
}
