package com.ixvirex.sdk.analytics.priv;

import android.content.Context;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCloud;
import com.ixvirex.sdk.core.FeedbackCoreHelper;
import com.ixvirex.sdk.core.priv.CorePriv;
import com.ixvirex.sdk.internal.DroiLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends analytics events to the cloud, one at a time on a background thread, in the order they
 * were given.
 */
public class AnalyticsModule {

    private static final String EVENT_PATH = "/api/v2/analytics/event";
    /**
     * One executor shared by every instance, with a single thread, so events from all modules go
     * out one at a time in the order send was called.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final String packageName;

    public AnalyticsModule(Context context) {
        packageName = context.getPackageName();
    }

    /**
     * @param eventType 0 internal (e.g. push), 1 page, 2 custom event
     * @param key       the event key
     * @param json      the event's own data as a JSON string, or null
     */
    public void send(int eventType, String key, String json) {
        // The event is built on the caller's thread, so "ts" and the ids are those at the moment
        // of the call, not when the queued request finally runs.
        final JSONObject event = new JSONObject();
        try {
            event.put("appId", FeedbackCoreHelper.getAppId());
            event.put("did", FeedbackCoreHelper.getDeviceId());
            event.put("pkg", packageName);
            event.put("type", eventType);
            event.put("key", key);
            // A null json is written as an explicit JSON null, so "data" is always present in the
            // event.
            event.put("data", json == null ? JSONObject.NULL : json);
            event.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            DroiLog.e("AnalyticsModule", e);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DroiError error = new DroiError();
                DroiCloud.callRestApi(CorePriv.appKey, EVENT_PATH, DroiCloud.Method.POST, event.toString(), error);
                // A failed event is only logged; it is not retried or kept.
                if (!error.isOk()) {
                    DroiLog.e("AnalyticsModule", "send event failed: " + error);
                }
            }
        });
    }
}
