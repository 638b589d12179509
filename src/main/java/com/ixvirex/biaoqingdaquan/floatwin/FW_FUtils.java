package com.ixvirex.biaoqingdaquan.floatwin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the floating window is switched on; off until the user turns it on.
 */
public class FW_FUtils {

    private static final String PREFS = "float_win";
    private static final String KEY_STATE = "state";

    public static boolean getFloatWinState(Context context) {
        // Defaults to false, so the window stays off until setFloatWinState has stored true.
        return prefs(context).getBoolean(KEY_STATE, false);
    }

    public static void setFloatWinState(Context context, boolean on) {
        prefs(context).edit().putBoolean(KEY_STATE, on).commit();
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so the preferences lookup holds no activity or service.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
