package com.ixvirex.sdk.core;

/**
 * A runnable with an optional follow-up, run on a named TaskDispatcher.
 */
public class DroiTask {
    private final DroiRunnable runnable;
    private DroiRunnable callback;

    private DroiTask(DroiRunnable runnable) {
        this.runnable = runnable;
    }

    public static DroiTask create(DroiRunnable runnable) {
        return new DroiTask(runnable);
    }

    /**
     * Runs after the task, on the same background thread.
     */
    public DroiTask callback(DroiRunnable callback) {
        // Only one follow-up is kept, and a later call replaces it.
        this.callback = callback;
        return this;
    }

    public boolean runInBackground(String dispatcherName) {
        TaskDispatcher dispatcher = TaskDispatcher.getDispatcher(dispatcherName);
        // Returns whether the named dispatcher accepted the task.
        return dispatcher.enqueueTask(new Runnable() {
            @Override
            public void run() {
                // The follow-up runs even when the task throws, and the exception still propagates
                // afterwards.
                try {
                    runnable.run();
                } finally {
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });
    }
}
