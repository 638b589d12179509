/*
 * Runs the server end of a named local socket that push clients connect to, started by
 * ServerLauncher and tracked in PushManager.localServer. After binding, it asks its own package's
 * push service to reset UDP, then trades version and package lines with each connecting peer. A
 * peer whose info compares as 1 against this server's ends the loop and stops the service, and
 * every exit frees the socket name.
 */
package com.ixvirex.sdk.push;

import android.net.LocalServerSocket;
import android.net.LocalSocket;

import com.ixvirex.sdk.internal.DroiLog;
import com.ixvirex.sdk.push.utils.VersionInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 本地服务线程
 * 
 *
 */
class LocalServerThread extends Thread {

    final PushManager manager;
    LocalServerSocket serverSocket = null;
    private VersionInfo clientInfo;
    /**
     * Checked only before each accept, which blocks, so setting it takes effect after the next
     * connection arrives.
     */
    volatile boolean stopRequested = false;

    public LocalServerThread(PushManager manager,VersionInfo client) {
        this.manager = manager;
        clientInfo = client;
    }

    @Override
    public void run() {
        BufferedReader reader = null;
        BufferedWriter writer = null;

        boolean needStopRemote = false;
        try {
            // Binding fails with an exception when another process already holds this name; the
            // catch below logs it and the finally clears localServer, so a later check can retry.
            serverSocket = new LocalServerSocket(
                    "com.ixvirex.sdk.push.server.UNIX_DOMAIN_SOCKET_NAME");
            manager.startRemoteService(clientInfo.packageName);
            for (; !stopRequested;) {
                LocalSocket conn = serverSocket.accept();
                if (conn == null)
                    continue;
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "UTF-8"));
                writer = new BufferedWriter(new OutputStreamWriter(
                        conn.getOutputStream(), "UTF-8"));

                // The peer writes its two lines before reading, so this side must read first and
                // reply second; if both sides read first, each would wait on the other forever.
                String clientVersion = reader.readLine();
                String clientName = reader.readLine();

                writer.write(clientInfo.version + "\n");
                writer.write(clientInfo.packageName + "\n");
                writer.flush();

                VersionInfo info = new VersionInfo(clientVersion, clientName);
                // Only a result of exactly 1 ends serving; any other result keeps the server
                // accepting further peers.
                if (info.compare(clientInfo) == 1) {
                    needStopRemote = true;
                    break;
                }
            }
            serverSocket.close();
            manager.localServer = null;
            if (needStopRemote) {
                manager.stopRemoteService(clientInfo.packageName);
            }
        } catch (Exception e) {
            DroiLog.e(getClass().getName(), e);
        }finally{
            // Done again here for a failed bind or exchange, so the name is freed and a later
            // check can start a new server; a second close does nothing.
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                }
            }
            // The identity check leaves a newer LocalServerThread that ServerLauncher may already
            // have stored here untouched.
            if (manager.localServer == this) {
                manager.localServer = null;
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

}
