/*
 * Keeps the UDP push channel open. Every start command ends by scheduling an alarm to
 * TickAlarmReceiver after the heartbeat interval. TICK also triggers the info uploads and the
 * server check, reopens the socket if there is none, and then beats. Each reset opens a new socket
 * with its own daemon receiver thread. That thread takes the channel id from the first frame,
 * unpacks each datagram, and passes heartbeat data to PushRequests and messages to
 * MessageDispatcher. Heartbeats go out through a single sender thread.
 */
package com.ixvirex.sdk.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.UdpHelper;
import com.ixvirex.sdk.core.priv.RestHelper;
import com.ixvirex.sdk.push.utils.PushLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The push service: keeps the UDP channel to the cloud (same host and port number as its HTTP
 * address), sends a heartbeat on every alarm tick and hands the messages that arrive to
 * MessageDispatcher. Commands (extra "CMD"): RESET_UDP (re)opens the channel, TICK beats.
 */
public class DroiPushService extends Service {

    /**
     * One thread sends heartbeats in order, so onStartCommand never does network sends itself.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private DatagramSocket socket;
    private InetAddress host;
    private int port;
    /**
     * -1 means no channel yet; it is volatile because the receiver thread sets it while resetUdp
     * clears it from another thread.
     */
    private volatile int channelId = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, or an unknown command still reaches scheduleTick,
        // so the alarm chain continues.
        String cmd = intent == null ? null : intent.getStringExtra("CMD");
        if ("RESET_UDP".equals(cmd)) {
            resetUdp();
            heartbeat();
        } else if ("TICK".equals(cmd)) {
            PushManager manager = PushManager.getInstance(this);
            manager.triggerUpload(false);
            manager.checkServer(false);
            // The socket is null before the first reset or after a failed one (no base URL, lookup
            // or socket error), so each tick retries.
            if (socket == null) {
                resetUdp();
            }
            heartbeat();
        }
        scheduleTick();
        return START_STICKY;
    }

    private synchronized void resetUdp() {
        closeUdp();
        // With no base URL the old socket stays closed and socket remains null, so heartbeats are
        // skipped until a later reset succeeds.
        String base = RestHelper.getBaseUrl();
        if (base == null) {
            return;
        }
        try {
            URL url = new URL(base);
            host = InetAddress.getByName(url.getHost());
            // A URL with no explicit port uses its scheme's default, for example 443 for an https
            // base.
            port = url.getPort() > 0 ? url.getPort() : url.getDefaultPort();
            final DatagramSocket s = new DatagramSocket();
            socket = s;
            channelId = -1;
            // Each receiver owns the socket it started with; when a later reset closes that
            // socket, the blocked receive throws and the thread ends.
            Thread receiver = new Thread(new Runnable() {
                @Override
                public void run() {
                    receive(s);
                }
            }, "droi-push-udp");
            receiver.setDaemon(true);
            receiver.start();
        } catch (IOException e) {
            PushLogger.error(e);
            socket = null;
        }
    }

    private synchronized void closeUdp() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    private void heartbeat() {
        final JSONObject beat = new JSONObject();
        try {
            beat.put("cmd", "hb");
            beat.put("appId", DroiPush.getAppId(this));
            beat.put("did", DroiPush.getDeviceId(this));
            beat.put("apiKey", DroiPush.getApiKey());
        } catch (JSONException e) {
            PushLogger.error(e);
            return;
        }
        // The socket is read once under the lock and captured, so the task sends on this socket
        // even if a reset replaces it meanwhile.
        final DatagramSocket s;
        synchronized (this) {
            s = socket;
        }
        if (s == null) {
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DroiError error = new DroiError();
                    byte[] frame = UdpHelper.packUdpPackets(beat.toString().getBytes("UTF-8"), error);
                    // A null frame from packing is dropped, and the error object is not consulted.
                    if (frame != null) {
                        s.send(new DatagramPacket(frame, frame.length, host, port));
                    }
                } catch (IOException e) {
                    PushLogger.error(e);
                }
            }
        });
    }

    private void receive(DatagramSocket s) {
        // 64 KiB holds any UDP datagram; the buffer is reused, so each frame is fully handled
        // before the next receive.
        byte[] buf = new byte[64 * 1024];
        while (!s.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                return;
            }
            // Bytes 2 to 5 are read big-endian; a first frame starting 0A 0B 00 00 01 2C gives
            // channel 300.
            if (channelId < 0 && packet.getLength() >= 6) {
                // the first frame of the cloud tells this device's channel
                channelId = ByteBuffer.wrap(buf, 2, 4).getInt();
            }
            DroiError error = new DroiError();
            // Only the received length is passed, so leftover bytes from an earlier, longer frame
            // are not read.
            byte[] payload = UdpHelper.unpackUdpPackets(buf, channelId, packet.getLength(), error);
            if (payload != null) {
                handle(payload);
            }
        }
    }

    private void handle(byte[] payload) {
        try {
            JSONObject json = new JSONObject(new String(payload, "UTF-8"));
            // One payload may carry both a heartbeat value and a message, and each is handled on
            // its own.
            if (json.has("hb")) {
                PushRequests.parseHeartBeat(this, json.optString("hb"));
            }
            JSONObject msg = json.optJSONObject("msg");
            if (msg != null) {
                MessageDispatcher.getInstance(this).dispatch(this, msg.toString());
            }
        } catch (Exception e) {
            PushLogger.error(e);
        }
    }

    private void scheduleTick() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Because the request code is fixed at 0, each call replaces the pending tick rather than
        // adding another, so only one alarm is pending.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent tick = PendingIntent.getBroadcast(this, 0, new Intent(this, TickAlarmReceiver.class), flags);
        // The interval is in seconds; 240 gives an alarm 240000 ms of elapsed time later, which
        // wakes the device if it is asleep.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + PushRequests.getHeartBeatInterval() * 1000L, tick);
    }

    @Override
    public void onDestroy() {
        // Closing the socket ends the receiver thread; shutdown lets queued heartbeats run but
        // takes no new ones.
        closeUdp();
        sender.shutdown();
        super.onDestroy();
    }
}
