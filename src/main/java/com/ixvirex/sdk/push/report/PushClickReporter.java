/*
 * Reports a click on a push message by sending a broadcast that carries the message id, event
 * type, title and content as extras. It then starts the app's launcher activity. One shared
 * instance holds the application context.
 */
package com.ixvirex.sdk.push.report;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the host app that a push message was clicked (a broadcast inside the app) and opens the
 * app.
 */
public class PushClickReporter {
    public static final String ACTION_CLICK = "com.ixvirex.sdk.push.action.MESSAGE_CLICKED";

    private static PushClickReporter instance;

    private final Context context;

    private PushClickReporter(Context context) {
        this.context = context;
    }

    public static synchronized PushClickReporter getInstance(Context context) {
        if (instance == null) {
            instance = new PushClickReporter(context.getApplicationContext());
        }
        return instance;
    }

    public void report(long msgId, int eventType, String title, String content) {
        Intent intent = new Intent(ACTION_CLICK);
        // setPackage limits delivery of the broadcast to receivers inside this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("msgId", msgId);
        intent.putExtra("eventType", eventType);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.sendBroadcast(intent);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // NEW_TASK is needed because the stored context is the application context, not an
            // activity.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
