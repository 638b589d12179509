package com.ixvirex.sdk.feedback;

import com.ixvirex.sdk.DroiError;

import java.util.List;

/**
 * Given the past feedback with their replies; the list is null when there is none or on error.
 */
public interface DroiFeedbackReplyListener {
    /**
     * Check error first: list is null both on failure and when there is no feedback.
     */
    void onResult(DroiError error, List<DroiFeedbackInfo> list);
}
