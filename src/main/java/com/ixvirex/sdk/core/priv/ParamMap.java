package com.ixvirex.sdk.core.priv;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map holding a list of values per key; put appends.
 */
public class ParamMap<K, V> {
    private final LinkedHashMap<K, List<V>> map = new LinkedHashMap<K, List<V>>();

    /**
     * Each value list is copied, so appending to the copy leaves src unchanged. The values
     * themselves are shared.
     */
    public static ParamMap<String, Object> copy(ParamMap<String, Object> src) {
        ParamMap<String, Object> dst = new ParamMap<String, Object>();
        for (Map.Entry<String, List<Object>> e : src.map.entrySet()) {
            dst.map.put(e.getKey(), new ArrayList<Object>(e.getValue()));
        }
        return dst;
    }

    /**
     * Keys keep their first-insertion order. A repeated put adds another value instead of
     * replacing the first.
     */
    public void put(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<V>();
            map.put(key, values);
        }
        values.add(value);
    }

    public void remove(K key) {
        map.remove(key);
    }

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    /**
     * First value of the key, or null.
     */
    public V get(K key) {
        List<V> values = map.get(key);
        // An empty list reads as null, though containsKey still reports the key.
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /**
     * All values of the key, or null when the key is absent.
     */
    @SuppressWarnings("rawtypes")
    public List getAll(K key) {
        // The live list: changing it changes this map.
        return map.get(key);
    }
}
