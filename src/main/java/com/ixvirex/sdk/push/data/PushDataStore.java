/*
 * Keeps each received push message as its JSON text in a private SharedPreferences file, keyed by
 * the message id. One shared instance holds the application context.
 */
package com.ixvirex.sdk.push.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvirex.sdk.push.PushMessage;

/**
 * The received push messages, kept by id.
 */
public class PushDataStore {
    private static PushDataStore instance;

    private final SharedPreferences prefs;

    private PushDataStore(Context context) {
        prefs = context.getSharedPreferences("droi_push_messages", Context.MODE_PRIVATE);
    }

    public static synchronized PushDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new PushDataStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * commit writes synchronously, and a later message with the same id replaces the earlier
     * entry.
     */
    public void save(PushMessage message) {
        prefs.edit().putString(String.valueOf(message.getId()), message.toJson()).commit();
    }
}
