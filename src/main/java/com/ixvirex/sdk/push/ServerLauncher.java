/*
 * Decides on its own looper whether this app should host the shared local push server. A check
 * takes a cross-process lock, then connects to the named socket and trades version lines with any
 * server already bound there. With no server, or when its own info compares as 1 against the
 * running server's, it starts a LocalServerThread in PushManager.localServer; any other result
 * stops its own push service. Checks are throttled and collapsed into one queued message.
 */
package com.ixvirex.sdk.push;

import android.content.Context;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.ixvirex.sdk.core.SocketLock;
import com.ixvirex.sdk.push.utils.PushLog;
import com.ixvirex.sdk.push.utils.VersionInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 守护服务器。
 * <p>
 * 确认本地服务是否运行
 * 
 *
 */
class ServerLauncher extends Handler {

    final PushManager pushManager;
    private Looper looper;
    private String packageName;

    public ServerLauncher(PushManager manager, Context ctx, Looper looper) {
        super(looper);
        this.pushManager = manager;
        this.looper = looper;
        packageName = ctx.getPackageName();
        // This version string is what queryLocalServer and LocalServerThread send to peers, and it
        // is the value compared between apps.
        clientInfo = new VersionInfo("2.0.002", packageName);
    }

    private VersionInfo clientInfo;

    /**
     * Returns the server's version and package as a VersionInfo, or null when no server answers or
     * the exchange fails.
     */
    private VersionInfo queryLocalServer(VersionInfo client) {
        LocalSocket localServerSocket = null;
        BufferedReader reader = null;
        BufferedWriter writer = null;

        try {
            PushLog.debug("Try to connect Server");
            localServerSocket = new LocalSocket();
            LocalSocketAddress addr = new LocalSocketAddress(
                    "com.ixvirex.sdk.push.server.UNIX_DOMAIN_SOCKET_NAME");
            localServerSocket.connect(addr);
            reader = new BufferedReader(new InputStreamReader(
                    localServerSocket.getInputStream(), "UTF-8"));
            writer = new BufferedWriter(new OutputStreamWriter(
                    localServerSocket.getOutputStream(), "UTF-8"));

            PushLog.debug("Server connected");
            // The client writes first and then reads, the reverse of LocalServerThread.run, so
            // each side waits only on data the other has already sent.
            writer.write(client.version + "\n");
            writer.write(client.packageName + "\n");
            writer.flush();

            String version = reader.readLine();
            String name = reader.readLine();

            PushLog.debug("Server connection finished. " + version);

            return new VersionInfo(version, name);
        } catch (Exception e) {
            PushLog.error(e.toString());
            return null;
        }finally{
            if (localServerSocket != null) {
                try {
                    localServerSocket.close();
                } catch (IOException e) {
                    PushLog.logException(e);
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private long lastCheckTime;

    /**
     * 检查本地服务，非立即检查时1秒内只触发一次
     */
    public synchronized void checkServerAlive(boolean immediately) {
        final long now = System.currentTimeMillis();
        if (!immediately) {
            // Non-immediate calls within 1000 ms of the last non-immediate one are dropped;
            // immediate calls neither check nor update lastCheckTime.
            if (Math.abs(now - lastCheckTime) < 1000) {
                return;
            }
            lastCheckTime = now;
        }

        // Any check already queued is replaced, so several requests lead to one run of
        // handleMessage.
        removeMessages(0);
        final Message msg = obtainMessage(0);
        sendMessage(msg);

    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
        case 0:
            removeMessages(0);

            // Returns at once when this process already hosts the server.
            if (pushManager.localServer != null) {
                return;
            }

            // The loop repeats only when the lock is not acquired, because every path inside the
            // locked branch returns; this gives four attempts before giving up.
            int failureNum = 4;

            SocketLock mNameLocker = new SocketLock(
                    "com.ixvirex.sdk.push.server.SERVICE_GLOBAL_LOCKER_NAME");
            do {
                if (mNameLocker.timedLock(5000)) {
                    // locked
                    PushLog.debug("lock ok!");
                    try {
                        VersionInfo info = queryLocalServer(clientInfo);
                        // Null means nothing answered on the socket name, so this process creates
                        // the server unless localServer was set meanwhile.
                        if (info == null) {
                            if (pushManager.localServer == null) {
                                PushLog.debug("Create server");
                                pushManager.localServer = new LocalServerThread(pushManager,clientInfo);
                                pushManager.localServer.start();
                                PushLog.debug("Create server success...");
                                return;
                            } else {
                                // Polls every 50 ms for up to 2 seconds until the server answers,
                                // then returns whether or not it did.
                                long waitStart = SystemClock.elapsedRealtime();
                                while (queryLocalServer(clientInfo) == null
                                        && SystemClock.elapsedRealtime() - waitStart < 2000) {
                                    try {
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                        PushLog.logException(e);
                                    }
                                }

                                if (SystemClock.elapsedRealtime() - waitStart >= 2000) {
                                    PushLog.warn("Connect to local server fail.");
                                }
                                PushLog.debug("Server checked.");
                                return;
                            }
                        }

                        // A result other than 1 leaves the running server in charge and stops this
                        // app's own push service.
                        int ret = clientInfo.compare(info);
                        if (ret != 1) {
                            //Stop remote service.
                            pushManager.stopRemoteService(packageName);
                            return;
                        } else {
                            // Even when this app's info compares as 1, a server already hosted
                            // here is kept rather than started twice.
                            if (pushManager.localServer != null) {
                                PushLog.debug("Server checked.");
                                return;
                            }
                            PushLog.debug("Create server");
                            pushManager.localServer = new LocalServerThread(pushManager,clientInfo);
                            pushManager.localServer.start();
                            PushLog.debug("Create server success...");
                            return;
                        }
                    } finally {
                        mNameLocker.release();
                    }
                } else {
                    PushLog.warn("try lock fail.");
                    //Locker may be die.
                }
            } while (--failureNum > 0);

            // Reached only after four failed lock attempts, in which case this app's push service
            // is stopped.
            pushManager.stopRemoteService(packageName);

            break;
        default:
            break;
        }
    }

}
