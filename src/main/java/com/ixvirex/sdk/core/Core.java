/*
 * Sets up the SDK from the app's manifest meta-data: it records the app id, API key and channel,
 * points RestHelper at the cloud address, makes sure a device id exists, then restores the user
 * and refreshes preferences. metaData supplies the bundle to both initialize and getChannelName; a
 * missing bundle leaves the app id, key and address null, while the channel falls back to its
 * default.
 */
package com.ixvirex.sdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixvirex.sdk.core.priv.ConfigStore;
import com.ixvirex.sdk.core.priv.CorePriv;
import com.ixvirex.sdk.core.priv.RestHelper;
import com.ixvirex.sdk.internal.DroiLog;

import java.util.UUID;

/**
 * Start of the SDK. Settings come from the manifest meta-data com.ixvirex.sdk.CLOUD_URL, APP_ID,
 * API_KEY and CHANNEL; a Java system property com.ixvirex.sdk.CLOUD_URL, when set, overrides the
 * cloud address.
 */
public class Core {
    private static final String TAG = "Core";
    public static final String META_CLOUD_URL = "com.ixvirex.sdk.CLOUD_URL";
    public static final String META_APP_ID = "com.ixvirex.sdk.APP_ID";
    public static final String META_API_KEY = "com.ixvirex.sdk.API_KEY";
    public static final String META_CHANNEL = "com.ixvirex.sdk.CHANNEL";

    /**
     * Blocking: reads the settings, makes sure there is a device id and a current user (restored,
     * or a new anonymous one) and fetches the remote preferences.
     */
    public static void initialize(Context context) {
        // The application context is preferred; the given context is used only when it has none.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CorePriv.setServiceContext(app);
        Bundle meta = metaData(app);
        // An empty system property counts as unset, so the meta-data address is used instead.
        String url = System.getProperty(META_CLOUD_URL);
        if (url == null || url.isEmpty()) {
            url = meta == null ? null : meta.getString(META_CLOUD_URL);
        }
        CorePriv.appId = meta == null ? null : meta.getString(META_APP_ID);
        CorePriv.appKey = meta == null ? null : meta.getString(META_API_KEY);
        CorePriv.channel = getChannelName(app);
        RestHelper.setBaseUrl(url);
        // A new random UUID is stored as two longs in "global_config" only when no device id is
        // found.
        if (CorePriv.getDeviceId() == null) {
            UUID uuid = UUID.randomUUID();
            ConfigStore gc = ConfigStore.get("global_config");
            gc.putLong("uid_u", uuid.getMostSignificantBits());
            gc.putLong("uid_l", uuid.getLeastSignificantBits());
        }
        // A missing address is only logged; initialization still goes on to the user and
        // preference steps.
        if (url == null) {
            DroiLog.e(TAG, "no cloud address (meta-data " + META_CLOUD_URL + ")");
        }
        DroiUser.restoreCurrentUser();
        DroiPreference.instance().refresh();
    }

    public static String getChannelName(Context context) {
        Bundle meta = metaData(context);
        Object channel = meta == null ? null : meta.get(META_CHANNEL);
        // Meta-data of any type is turned into text, so an integer 7 gives "7"; an absent key
        // gives the default channel.
        return channel == null ? CorePriv.DEFAULT_CHANNEL : channel.toString();
    }

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields null, which the callers treat as having no settings.
            return null;
        }
    }
}
