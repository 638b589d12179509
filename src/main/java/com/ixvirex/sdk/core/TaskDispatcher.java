package com.ixvirex.sdk.core;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks on a thread: either the Looper thread a dispatcher was taken on
 * (currentTaskDispatcher) or a named background thread (getDispatcher).
 */
public class TaskDispatcher {
    /**
     * Named dispatchers stay for the life of the process. Nothing here shuts their threads down.
     */
    private static final Map<String, TaskDispatcher> named = new HashMap<String, TaskDispatcher>();
    private static ExecutorService pool;

    private final Handler handler;
    private final ExecutorService executor;

    private TaskDispatcher(Handler handler, ExecutorService executor) {
        this.handler = handler;
        this.executor = executor;
    }

    /**
     * The dispatcher of the calling thread: tasks go back to its Looper. A thread without a Looper
     * gets the background pool.
     */
    public static TaskDispatcher currentTaskDispatcher() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            // Each call builds a new object, but every Looper-less caller shares one pool, so
            // their tasks may run in parallel and in any order.
            return new TaskDispatcher(null, backgroundPool());
        }
        // Tasks run on the caller's own Looper thread, so a callback can touch views that thread
        // owns.
        return new TaskDispatcher(new Handler(looper), null);
    }

    /**
     * A named background dispatcher; all tasks of one name run in order on one thread.
     */
    public static synchronized TaskDispatcher getDispatcher(final String name) {
        // Synchronized, so two callers with the same name never get two threads.
        TaskDispatcher dispatcher = named.get(name);
        if (dispatcher == null) {
            dispatcher = new TaskDispatcher(null, Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // Daemon threads named after the dispatcher, so they do not keep the JVM
                    // alive.
                    Thread t = new Thread(r, name);
                    t.setDaemon(true);
                    return t;
                }
            }));
            named.put(name, dispatcher);
        }
        return dispatcher;
    }

    static synchronized ExecutorService backgroundPool() {
        if (pool == null) {
            pool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "DroiWorker");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return pool;
    }

    /**
     * False for a null task, when the Looper is quitting and post refuses it, or when the executor
     * rejects the task.
     */
    public boolean enqueueTask(Runnable task) {
        if (task == null) {
            return false;
        }
        if (handler != null) {
            return handler.post(task);
        }
        try {
            executor.execute(task);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
