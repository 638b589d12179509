package com.ixvirex.sdk.core;

import com.ixvirex.sdk.core.priv.CorePriv;

/**
 * What the feedback module needs from the core.
 */
public class FeedbackCoreHelper {
    /**
     * Read from the core on every call, so a value the core sets later is seen here.
     */
    public static String getAppId() {
        return CorePriv.appId;
    }

    public static String getDeviceId() {
        return CorePriv.getDeviceId();
    }
}
