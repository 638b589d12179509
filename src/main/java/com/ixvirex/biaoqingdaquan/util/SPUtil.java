/*
 * Reads and writes single values and a search-history list in the private "user" SharedPreferences
 * file. Every method reopens that file and stores it in the static sp field before using it, so no
 * setup call is needed. Writes use commit(), which saves synchronously and returns whether it
 * succeeded. The history is kept as one string of entries, newest first, with "@#" after each one;
 * adding, reading, deleting and clearing all parse or rebuild that string.
 */
package com.ixvirex.biaoqingdaquan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SPUtil {

    public static final String SP_NAME = "user";
    /**
     * Every call overwrites this field. It holds only the file opened by the most recent call and
     * carries no other state between calls.
     */
    private static SharedPreferences sp;

    //保存字符串类型
    public static boolean putString(Context context, String key, String value) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    //保存int类型
    public static boolean putInt(Context context, String key, int value) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    //保存boolean类型
    public static boolean putBoolean(Context context, String key, boolean value) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    //保存float类型
    public static boolean putData(Context context, String key, float value) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    //保存long类型
    public static boolean putData(Context context, String key, long value) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    //获取字符串
    public static String getString(Context context, String key) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A missing key gives the empty string here. getInt gives -1, getBoolean false, and
        // getFloat and getLong 0, so a stored value equal to the default looks the same as an
        // absent key.
        return sp.getString(key, "");
    }

    //获取int
    public static int getInt(Context context, String key) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, -1);
    }

    //获取boolean
    public static boolean getBoolean(Context context, String key) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    //获取float
    public static float getFloat(Context context, String key) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getFloat(key, 0);
    }

    //获取long
    public static long getLong(Context context, String key) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    /**
     * 添加一条历史记录
     */
    public static boolean addSearchHistory(Context context, String s) {
        if (!TextUtils.isEmpty(s)) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            List<String> allSearchHistory = getSearchHistory(context);
            // An empty entry, or one already in the history, is not added, and the method returns
            // false. Example: with "dog@#" stored, adding "cat" stores "cat@#dog@#", while adding
            // "dog" again changes nothing.
            if (allSearchHistory == null || !allSearchHistory.contains(s)) {
                // Prepends to the raw stored string rather than rejoining the list, so the
                // existing order and the trailing separator stay as they were.
                String oldString = sp.getString("search_history", "");
                StringBuilder oldStringBuilder = new StringBuilder(oldString);
                oldStringBuilder.insert(0, s + "@#");
                editor.putString("search_history", oldStringBuilder.toString());
                return editor.commit();
            }
        }
        return false;
    }

    public static List<String> getSearchHistory(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String s = sp.getString("search_history", "");
        LogUtil.e("history:" + s);
        // An absent or cleared history returns null, not an empty list, so callers must check for
        // null.
        if (TextUtils.isEmpty(s)) return null;
        // split drops trailing empty strings, so "cat@#dog@#" gives [cat, dog]. An entry that
        // itself contains "@#" comes back as several entries.
        String[] strings = s.split("@#");
        return new ArrayList<>(Arrays.asList(strings));

    }

    public static boolean cleatSearchHistory(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes an empty string instead of removing the key, and getSearchHistory treats that the
        // same as having no history.
        editor.putString("search_history", "");
        return editor.commit();
    }

    public static boolean deleteOneSearchHistory(Context context, String s) {
        if (!TextUtils.isEmpty(s)) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sp.edit();
            List<String> allSearchHistory = getSearchHistory(context);
            if (allSearchHistory != null && allSearchHistory.contains(s)) {
                // Removes only the first matching entry, then rebuilds the string with a separator
                // after each remaining entry. Removing the last entry stores "", so later reads
                // return null.
                int index = allSearchHistory.indexOf(s);
                allSearchHistory.remove(index);
                StringBuilder newSearchHistoryStringBuilder = new StringBuilder();
                for (String aNewSearchHistory : allSearchHistory) {
                    newSearchHistoryStringBuilder.append(aNewSearchHistory).append("@#");
                }
                editor.putString("search_history", newSearchHistoryStringBuilder.toString());
                return editor.commit();
            }
        }
        // Returns false for an empty argument, when there is no history, or when the entry isn't
        // in the history.
        return false;
    }
}
