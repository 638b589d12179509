package com.ixvirex.sdk.feedback;

import com.ixvirex.sdk.DroiError;

/**
 * Told the outcome of sending a feedback, on the thread that sent it.
 */
public interface DroiFeedbackSendListener {
    /**
     * Runs on the sending thread, which need not be the main thread.
     */
    void onReturned(DroiError error);
}
