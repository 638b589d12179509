package com.ixvirex.sdk.core;

/**
 * A unit of work for DroiTask.
 */
public abstract class DroiRunnable implements Runnable {
    /**
     * Must be implemented; DroiTask runs it on a dispatcher thread.
     */
    @Override
    public abstract void run();
}
