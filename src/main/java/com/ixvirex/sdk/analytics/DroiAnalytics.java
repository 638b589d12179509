/*
 * Records page timings and events and hands them to one lazily created AnalyticsModule through
 * send(type, name, json). Activities are keyed by class name and fragments by the name passed in.
 * A start stores the current time in pageStarts, and the matching end removes that entry and sends
 * the start time and duration. Events are sent at once, with their attributes as a JSON object, or
 * null.
 */
package com.ixvirex.sdk.analytics;

import android.app.Activity;
import android.content.Context;

import com.ixvirex.sdk.analytics.priv.AnalyticsModule;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Page and event statistics. A page is timed from onResume/onFragmentStart to
 * onPause/onFragmentEnd and sent when it ends; events are sent as they happen.
 */
public class DroiAnalytics {

    private static final int TYPE_PAGE = 1;
    private static final int TYPE_EVENT = 2;

    private static AnalyticsModule module;
    /**
     * All access is synchronized on the map itself. A second start for the same key before its end
     * overwrites the earlier time.
     */
    private static final Map<String, Long> pageStarts = new HashMap<String, Long>();

    public static void onResume(Activity activity) {
        // Keyed by class name, so two live instances of one Activity class share a single timing
        // entry.
        pageStart(activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        pageEnd(activity, activity.getClass().getName());
    }

    public static void onFragmentStart(Context context, String name) {
        pageStart(name);
    }

    public static void onFragmentEnd(Context context, String name) {
        pageEnd(context, name);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        // A null context or event id drops the event without sending anything.
        if (context == null || eventId == null) {
            return;
        }
        // Attributes {a=b} are sent as the JSON text {"a":"b"}.
        module(context).send(TYPE_EVENT, eventId, attributes == null ? null : new JSONObject(attributes).toString());
    }

    private static void pageStart(String name) {
        synchronized (pageStarts) {
            pageStarts.put(name, System.currentTimeMillis());
        }
    }

    private static void pageEnd(Context context, String name) {
        if (context == null) {
            return;
        }
        Long start;
        synchronized (pageStarts) {
            // remove makes each start count once: a second end for the same key finds null and
            // sends nothing.
            start = pageStarts.remove(name);
        }
        if (start == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("start", start);
            // A page started at 10000 ms and ended at 12500 ms sends duration 2500.
            data.put("duration", System.currentTimeMillis() - start);
        } catch (JSONException ignored) {
        }
        module(context).send(TYPE_PAGE, name, data.toString());
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one module. The application
     * context is passed so the module doesn't hold an Activity.
     */
    private static synchronized AnalyticsModule module(Context context) {
        if (module == null) {
            module = new AnalyticsModule(context.getApplicationContext());
        }
        return module;
    }
}
