/*
 * Runs each message through checks in order: parsing and validity, the push switch, storage,
 * silent time, and then display. A notification gets a pending intent that reopens
 * DroiPushActivity with the clicked flag, while a popup message starts that activity at once.
 */
package com.ixvirex.sdk.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixvirex.sdk.push.utils.PushLogger;

/**
 * Handles a received push message: stores it and shows it as a notification or a popup, unless
 * push is switched off or it is silent time.
 */
class MessageDispatcher {
    /**
     * The channel is created on every notify from Android 8 on; creating an existing channel again
     * keeps the system's existing channel.
     */
    private static final String CHANNEL_ID = "droi_push";

    private static MessageDispatcher instance;

    private MessageDispatcher() {
    }

    /**
     * The context is not used to build the instance; the method is synchronized so only one
     * instance is made.
     */
    static synchronized MessageDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    void dispatch(Context context, String pushMsg) {
        PushMessage message = PushMessage.parse(pushMsg);
        // Messages that fail to parse or validate are logged and dropped before anything is
        // stored.
        if (message == null || !message.isValid()) {
            PushLogger.debug("invalid push message: " + pushMsg);
            return;
        }
        PushManager manager = PushManager.getInstance(context);
        if (!manager.isPushable()) {
            return;
        }
        // The save comes before the silent-time check, so a message held back in silent time is
        // still stored, while one that arrives with push off is not.
        PushRequests.saveMessage(context, message);
        if (manager.isInSilentTime()) {
            PushLogger.debug("silent time, message " + message.getId() + " not shown");
            return;
        }
        if (message.isNotification()) {
            notify(context, message);
        } else if (message.isMessage()) {
            // A message that is neither a notification nor a popup is stored but not shown.
            context.startActivity(activityIntent(context, message, false));
        }
    }

    private static Intent activityIntent(Context context, PushMessage message, boolean clicked) {
        Intent intent = new Intent(context, DroiPushActivity.class);
        // NEW_TASK is needed because the caller, such as the push service, may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(DroiPushActivity.EXTRA_ID, message.getId());
        intent.putExtra(DroiPushActivity.EXTRA_TITLE, message.getTitle());
        intent.putExtra(DroiPushActivity.EXTRA_CONTENT, message.getContent());
        intent.putExtra(DroiPushActivity.EXTRA_CLICKED, clicked);
        return intent;
    }

    private static void notify(Context context, PushMessage message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The request code is the id cast to int, so each message gets its own pending intent, and
        // FLAG_UPDATE_CURRENT only refreshes the extras when the same code comes again.
        PendingIntent click = PendingIntent.getActivity(context, (int) message.getId(),
                activityIntent(context, message, true), flags);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The app icon serves as the small icon, and auto-cancel removes the notification once it
        // is tapped.
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true)
                .setContentIntent(click);
        // It uses the same int id as the request code, so a repeated message replaces its earlier
        // notification instead of adding a second one.
        nm.notify((int) message.getId(), builder.build());
    }
}
