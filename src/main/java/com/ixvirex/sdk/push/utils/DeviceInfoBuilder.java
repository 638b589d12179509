/*
 * Builds the device description as a JSON string from the given device id, build brand and model,
 * custom version, OS name and release, SDK level, IMSI, IMEI, Wi-Fi MAC and screen size in pixels.
 */
package com.ixvirex.sdk.push.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ixvirex.sdk.internal.DroiDataCollector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device info body of /api/v2/sdk/deviceInfo.
 */
public class DeviceInfoBuilder {

    public static String build(Context context, String deviceId) {
        JSONObject json = new JSONObject();
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            json.put("did", deviceId);
            json.put("brand", DroiDataCollector.getBuildBrand());
            json.put("model", DroiDataCollector.getBuildModel());
            json.put("customVersion", DroiDataCollector.getCustomVersion());
            json.put("os", "android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            json.put("imsi", DroiDataCollector.getImsi(context));
            json.put("imei", DroiDataCollector.getImei(context));
            json.put("mac", DroiDataCollector.getWifiMAC(context));
            // Width comes first, then height, as in 1080x1920.
            json.put("screen", dm.widthPixels + "x" + dm.heightPixels);
        } catch (JSONException e) {
            // A JSONException is only logged, so the returned text keeps the fields put before it.
            PushLogger.error(e);
        }
        return json.toString();
    }
}
