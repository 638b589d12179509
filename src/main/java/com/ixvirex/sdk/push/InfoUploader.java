package com.ixvirex.sdk.push;

import android.content.Context;

/**
 * App and device info uploads: the init methods mark an upload as due when the info changed, the
 * upload methods send what is due.
 */
class InfoUploader {

    /**
     * The init methods take only a context; the upload pair also needs the device id it reports
     * for.
     */
    static void initUploadInfo(Context context) {
        PushRequests.updateAiToken(context);
    }

    static void initDeviceInfo(Context context) {
        PushRequests.updateDeviceToken(context);
    }

    static void uploadInfo(Context context, String deviceId) {
        PushRequests.updateAppInfo(context, deviceId);
    }

    static void uploadDeviceInfo(Context context, String deviceId) {
        PushRequests.updateDeviceInfo(context, deviceId);
    }
}
