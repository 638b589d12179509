/*
 * Reports push message actions, such as a click or a close, to the analytics module. Each event
 * carries a key "3|accountType|eventId|sessionId" and a JSON payload
 * {"mt":type,"mc":{"mi":id,"ma":action,"ti":millis,"di":deviceId}}. The module is built lazily
 * from the application context and then reused by every later call.
 */
package com.ixvirex.sdk.push;

import android.content.Context;
import android.text.TextUtils;

import com.ixvirex.sdk.analytics.priv.AnalyticsModule;
import com.ixvirex.sdk.push.utils.PushLogger;
import com.ixvirex.sdk.push.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushStatistics {
    
    private static AnalyticsModule analytics = null;
    
    /**
     * Example: accountType 1, eventId -1, sessionId "DROIPUSH" gives "3|1|-1|DROIPUSH".
     */
    private static String buildEventKey(int accountType, int eventId, String sessionId) {
        StringBuffer eventKey = new StringBuffer();
        int eventType = 3; // push
        eventKey.append(eventType);
        eventKey.append("|");
        eventKey.append(accountType);
        eventKey.append("|");
        eventKey.append(eventId);
        eventKey.append("|");
        eventKey.append(sessionId);
        return eventKey.toString();
    }
    
    private static String buildEventJson(String messageType, long messageId, int messageAction, String deviceId) {
        String eventJson = null;
        // Returns null for a negative id or action, or an empty type or deviceId. It also returns
        // null if JSON building throws.
        if (messageId < 0 || messageAction < 0 || StringUtils.isEmpty(messageType) || StringUtils.isEmpty(deviceId)) {
        	return eventJson;
        }
        long timestamp = System.currentTimeMillis();
        try {
            JSONObject content = new JSONObject();
            content.put("mi", messageId);
            content.put("ma", messageAction);
            content.put("ti", timestamp);
            content.put("di", deviceId);
            JSONObject nestJson = new JSONObject();
            nestJson.put("mt", messageType);
            nestJson.put("mc", content);
            eventJson = nestJson.toString();
        } catch (JSONException e) {
        	PushLogger.error(e);
        }
        return eventJson;
    }
    
    public static void reportEvent(Context context, long msgId, String msgType, int msgAction, int accountType, int eventId, String sessionId) {
        if (context == null) return;
        String deviceId = DroiPush.getDeviceId(context);
        // Without a device id nothing is sent.
        if (TextUtils.isEmpty(deviceId)) return;
        AnalyticsModule module = null;
        // The module is cached only when an application context exists. Otherwise a module built
        // from the given context serves this call alone, and the next call tries again.
        if (analytics == null) {
        	Context appContext = context.getApplicationContext();
        	if (appContext == null) {
        		// without an application context the module is not cached
        		module = new AnalyticsModule(context);
        	} else {
        		analytics = new AnalyticsModule(appContext);
        	}
        }
        if (analytics != null) {
        	module = analytics;
        }
        // This 0 is the send type; the 3 inside the key marks the event as push.
        int eventType = 0; // internal
        module.send(eventType, buildEventKey(accountType, eventId, sessionId), buildEventJson(msgType, msgId, msgAction, deviceId));
    }

}
