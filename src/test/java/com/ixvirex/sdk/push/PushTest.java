/*
 * Tests the push module in four parts. Messages inserted through the app's content provider must
 * be notified unless the current time is inside the silent period. A silent period that crosses
 * midnight is checked at a fixed clock. The push service must upload app and device info, fetch a
 * stored message and schedule a tick alarm. Tags set by three calls must be read back.
 */
package com.ixvirex.sdk.push;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends CloudTest {

    private static void deliver(Application app, long id, String title) {
        ContentValues values = new ContentValues();
        values.put("pushMsg", "{\"id\":" + id + ",\"type\":1,\"title\":\"" + title + "\",\"content\":\"new packs\"}");
        app.getContentResolver().insert(Uri.parse("content://biaoqingdaquan/msg"), values);
    }

    @Test
    public void providerMessageIsNotifiedButNotInSilentTime() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PushManager manager = PushManager.getInstance(app);
        // Silent time is cleared first, so that a period set earlier on the shared instance cannot
        // hide the first message.
        manager.clearSilentTime();

        deliver(app, 1001, "hello");
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("hello", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        // The silent window runs from the current hour to the next, for example 14:00 to 15:00 at
        // hour 14, or 23:00 to 00:00 at hour 23 because of the % 24. The second message must
        // therefore add no notification, and the finally block clears the window even if an
        // assertion fails.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertTrue(manager.setSilentTime(hour, 0, (hour + 1) % 24, 0));
        try {
            deliver(app, 1002, "quiet");
            assertEquals(1, shadowOf(nm).getAllNotifications().size());
        } finally {
            manager.clearSilentTime();
        }
    }

    @Test
    public void silentTimeEndingAfterMidnightHoldsAtQuarterPastMidnight() {
        PushManager manager = PushManager.getInstance(RuntimeEnvironment.getApplication());
        TimeZone zone = TimeZone.getDefault();
        // a zone whose clock now reads 00:15
        TimeZone.setDefault(new SimpleTimeZone((int) (15 * 60000 - new Date().getTime() % 86400000L), "00:15"));
        try {
            assertTrue(manager.setSilentTime(23, 0, 0, 30));
            assertTrue(manager.isInSilentTime());
        } finally {
            // The default zone is JVM-wide, so it is restored in finally; otherwise every later
            // time-based test would be shifted.
            TimeZone.setDefault(zone);
            manager.clearSilentTime();
        }
    }

    @Test
    public void serviceUploadsInfoAndGetsStoredMessageOverUdp() {
        final Application app = RuntimeEnvironment.getApplication();
        final String did = DroiPush.getDeviceId(app);
        // A _PushMessage row carrying this device's did is stored first. The service started below
        // must fetch it and show it as a notification.
        putRow("_PushMessage", json("id", 2001L, "type", 1, "title", "over udp", "content", "hi", "did", did));
        PushManager.getInstance(app).startServices();
        // startCommand calls onStartCommand on the test thread with RESET_UDP and an API key. The
        // wait below covers any work that the service hands to other threads.
        Intent reset = new Intent(app, DroiPushService.class).putExtra("CMD", "RESET_UDP").putExtra("API_KEY", "k");
        Robolectric.buildService(DroiPushService.class, reset).create().startCommand(0, 1);

        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Besides the notification, the wait needs exactly one _PushAppInfo row and one
                // _PushDeviceInfo row uploaded by the service.
                return shadowOf(nm).getAllNotifications().size() == 1
                        && rows("_PushAppInfo").size() == 1 && rows("_PushDeviceInfo").size() == 1;
            }
        });
        assertEquals("over udp", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(did, rows("_PushDeviceInfo").get(0).optString("did"));
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm's PendingIntent must target TickAlarmReceiver.
        assertEquals(TickAlarmReceiver.class.getName(),
                shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Runs one asynchronous tags call and blocks until its callback fires, then returns {result,
     * error code as text}. When query is true it calls checkRequiredInfo; otherwise it calls
     * setTags with the given tags and op.
     */
    private static String[] tagCall(final boolean query, final String tags, final int op) {
        final AtomicReference<String[]> answer = new AtomicReference<String[]>();
        DroiCallback<String> callback = new DroiCallback<String>() {
            @Override
            public void result(String result, DroiError error) {
                answer.set(new String[] {result, String.valueOf(error.getCode())});
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        if (query) {
            PushRequests.checkRequiredInfo(app, callback);
        } else {
            PushRequests.setTags(app, tags, op, callback);
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer.get() != null;
            }
        });
        return answer.get();
    }

    @Test
    public void tagsSetAreReadBack() {
        // Tags arrive both space-separated and comma-separated. After the three calls, the read
        // must give code 0 and exactly "music,news".
        tagCall(false, "sports music", 0);
        tagCall(false, "news,music", 1);
        tagCall(false, "sports", 2);
        String[] read = tagCall(true, null, 0);
        assertEquals("0", read[1]);
        assertEquals("music,news", read[0]);
    }
}
