package com.ixvirex.sdk.core;

import com.ixvirex.sdk.DroiError;

import java.util.List;

/**
 * Result of DroiQuery.runQueryInBackground; the list is never null (empty on error).
 */
public interface DroiQueryCallback<T> {
    /**
     * An empty list with an ok error means nothing matched.
     */
    void result(List<T> result, DroiError error);
}
