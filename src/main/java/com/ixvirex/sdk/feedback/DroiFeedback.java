/*
 * Holds the application context and api key of the feedback module and forwards every call to the
 * DroiFeedbackImpl for them. init has to run first, because impl(null) falls back to the context
 * stored here, which stays null until then. The title bar color is kept here for
 * DroiFeedbackActivity, where 0 means the layout's own color stays.
 */
package com.ixvirex.sdk.feedback;

import android.app.Activity;
import android.content.Context;

import com.ixvirex.sdk.core.priv.CorePriv;

/**
 * Entry points of the feedback module. init is called once from the Application.
 */
public class DroiFeedback {

    private static Context appContext;
    private static String apiKey = "";
    private static int titleBarColor = 0;

    /**
     * Uses the api key the core read from the manifest.
     */
    public static void init(Context context) {
        // Only the application context is kept in the static field, so no Activity stays
        // referenced after it is gone.
        appContext = context.getApplicationContext();
        apiKey = CorePriv.appKey == null ? "" : CorePriv.appKey;
        DroiFeedbackImpl.getInstance(appContext, apiKey).setApiKey(apiKey);
    }

    static DroiFeedbackImpl impl(Context context) {
        // A given context wins, so the screen can pass itself, and background calls use the stored
        // one.
        return DroiFeedbackImpl.getInstance(context != null ? context : appContext, apiKey);
    }

    public static void callFeedback(Activity activity) {
        impl(activity).openFeedbackActivity(activity);
    }

    public static void setTitleBarColor(int color) {
        titleBarColor = color;
    }

    static int getTitleBarColor() {
        return titleBarColor;
    }

    public static void submitFeedbackInBackground(String contact, String content, DroiFeedbackSendListener listener) {
        impl(null).sendFeedback(contact, content, null, listener);
    }

    public static String getUserId() {
        return impl(null).getUserId();
    }

    public static ImageEngine getImageEngine() {
        return impl(null).getImageEngine();
    }
}
