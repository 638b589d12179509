package com.ixvirex.sdk;

/**
 * Result callback of the SDK's background calls; delivered on the caller's looper thread.
 */
public interface DroiCallback<T> {
    /**
     * Check error.isOk() before using result.
     */
    void result(T result, DroiError error);
}
