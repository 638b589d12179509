/*
 * Converts between JSON text and Java objects with one shared Gson instance, and reads single
 * string fields with org.json.
 */
package com.ixvirex.biaoqingdaquan.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Json 与集合互转
 */
public class JsonHelper {

    private static final Gson sGson = new Gson();

    /**
     * 把 json 数组字符串解析成 type 给出的集合
     */
    public static <T> T parserJson2List(String json, Type type) {
        // type must carry the generic element type, for example from a Gson TypeToken, so the
        // elements are built as the right class. Malformed text makes Gson throw.
        return sGson.fromJson(json, type);
    }

    public static String parserList2Json(List<String> list) {
        return sGson.toJson(list);
    }

    /**
     * 取 json 对象中 key 对应的值, 取不到时返回 null
     */
    public static String getJSONValueByKey(String json, String key) {
        if (json == null) {
            return null;
        }
        try {
            // optString turns a non-string value into text, so a number 5 yields "5". A missing
            // key yields the null fallback.
            return new JSONObject(json).optString(key, null);
        } catch (JSONException e) {
            return null;
        }
    }
}
