package com.ixvirex.sdk.push.utils;

import com.ixvirex.sdk.core.DroiHttpRequest;

/**
 * Receives the answer of a push HTTP request.
 */
public interface ResponseCallback {
    /**
     * This is called once per post, also on failure, on the thread that posted.
     */
    void onResponse(DroiHttpRequest.Response response);
}
