/*
 * Gives a named lock that other processes can see by holding a java.nio file lock on
 * "<name>.lock". The file lives in the app's files directory, or in the JVM temp directory while
 * CorePriv has no context. timedLock retries tryLock every 50 ms until it holds the lock or its
 * time runs out. release drops the lock and closes the file, so the next timedLock opens the file
 * again.
 */
package com.ixvirex.sdk.core;

import android.content.Context;

import com.ixvirex.sdk.core.priv.CorePriv;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * A cross-process lock by name: holding it means holding the file lock on a file of that name in
 * the app's files directory.
 */
public class SocketLock {
    private final String name;
    private RandomAccessFile file;
    private FileLock lock;

    public SocketLock(String name) {
        this.name = name;
    }

    /**
     * Returns true at once when this instance already holds the lock, and false on interrupt. With
     * ms = 120, tries run at about 0, 50, 100 and 150 ms, then it gives up.
     */
    public synchronized boolean timedLock(int ms) {
        long end = System.currentTimeMillis() + ms;
        while (lock == null) {
            tryLock();
            if (lock != null) {
                break;
            }
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    private void tryLock() {
        try {
            if (file == null) {
                Context context = CorePriv.getContext();
                File dir = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
                // Characters other than letters, digits, dot, underscore and hyphen become "_", so
                // "a/b c" locks "a_b_c.lock". The open file is kept across failed tries.
                file = new RandomAccessFile(new File(dir, name.replaceAll("[^A-Za-z0-9._-]", "_") + ".lock"), "rw");
            }
            lock = file.getChannel().tryLock();
        } catch (IOException e) {
            lock = null;
        } catch (OverlappingFileLockException e) {
            // held by another lock of this process
            lock = null;
        }
    }

    public synchronized void release() {
        try {
            if (lock != null) {
                lock.release();
            }
            if (file != null) {
                file.close();
            }
        } catch (IOException ignored) {
        }
        lock = null;
        file = null;
    }
}
