/*
 * Keeps cloud key/value settings in one shared instance. refresh replaces the whole map from the
 * "Result" object of the GET response, and getString reads from that map. Both methods lock the
 * instance, so a reader never sees a map that is only partly filled.
 */
package com.ixvirex.sdk.core;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.priv.RestHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Remote preferences: key/value settings kept in the cloud, fetched (GET /droi/preference/v2)
 * when the SDK starts.
 */
public class DroiPreference {
    /**
     * Created lazily by instance(), which is static synchronized, so only one instance is ever
     * made.
     */
    private static DroiPreference instance = null;

    private final Map<String, Object> values = new HashMap<String, Object>();

    public static synchronized DroiPreference instance() {
        if (instance == null) {
            instance = new DroiPreference();
        }
        return instance;
    }

    /**
     * The value of key, or null when the cloud has none.
     */
    public synchronized String getString(String key) {
        // Values keep their JSON types, so a number or boolean comes back as its text, for example
        // 3 gives "3".
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }

    /**
     * Blocking: fetches the preferences again.
     */
    public DroiError refresh() {
        DroiError error = new DroiError();
        String result = RestHelper.request("/droi/preference/v2", "GET", null, null, RestHelper.Mode.DEFAULT, error);
        // If the request fails, the method returns early and the previous values stay.
        if (!error.isOk()) {
            return error;
        }
        try {
            // Parsing happens before the lock is taken; if "Result" is missing or is not an
            // object, the catch runs and the map is left as it was.
            JSONObject json = new JSONObject(result).getJSONObject("Result");
            synchronized (this) {
                // Clearing and refilling under one lock removes keys the cloud dropped, and
                // readers never see the map in between.
                values.clear();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    Object v = json.opt(k);
                    // JSON null entries are skipped, so getString returns null for them, the same
                    // as for keys that are absent.
                    if (v != null && v != JSONObject.NULL) {
                        values.put(k, v);
                    }
                }
            }
        } catch (JSONException e) {
            error.setCode(1070001);
            error.setAppendedMessage("parse json fail");
        }
        return error;
    }
}
