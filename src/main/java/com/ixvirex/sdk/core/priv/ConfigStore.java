/*
 * Keeps small settings per store name in the SharedPreferences file "droi_" + name, or in an
 * in-memory map while CorePriv has no context. get hands out one shared instance per name. Every
 * read and write first resolves the file through prefs(), which follows whatever context the core
 * holds at that moment.
 */
package com.ixvirex.sdk.core.priv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Small persistent key/value stores of the SDK, kept in SharedPreferences ("droi_" + name).
 */
public class ConfigStore {
    private static final Map<String, ConfigStore> stores = new HashMap<String, ConfigStore>();

    private final String name;
    private SharedPreferences prefs;
    private Context context;
    // used only while no context is known
    private final Map<String, Object> memory = new HashMap<String, Object>();

    private ConfigStore(String name) {
        this.name = name;
    }

    public static synchronized ConfigStore get(String name) {
        ConfigStore store = stores.get(name);
        if (store == null) {
            store = new ConfigStore(name);
            stores.put(name, store);
        }
        return store;
    }

    /**
     * Compares with the last context seen by identity. A new context reopens the file, and a null
     * context sets prefs to null, which sends callers to the memory map.
     */
    private synchronized SharedPreferences prefs() {
        Context ctx = CorePriv.getContext();
        if (ctx != context) {
            context = ctx;
            prefs = ctx == null ? null : ctx.getSharedPreferences("droi_" + name, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public long getLong(String key, long def) {
        SharedPreferences p = prefs();
        if (p != null) {
            return p.getLong(key, def);
        }
        synchronized (memory) {
            Object v = memory.get(key);
            // A stored value of another type reads as the default, for example a String kept under
            // the key passed to getLong.
            return v instanceof Long ? (Long) v : def;
        }
    }

    public void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) {
            // commit writes synchronously, so the value is on disk before this returns.
            p.edit().putLong(key, value).commit();
            return;
        }
        synchronized (memory) {
            memory.put(key, value);
        }
    }

    public String getString(String key, String def) {
        SharedPreferences p = prefs();
        if (p != null) {
            return p.getString(key, def);
        }
        synchronized (memory) {
            Object v = memory.get(key);
            return v instanceof String ? (String) v : def;
        }
    }

    public void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).commit();
            return;
        }
        synchronized (memory) {
            memory.put(key, value);
        }
    }
}
