package com.ixvirex.sdk.feedback;

/**
 * A user id set by the host app; when null the current cloud user's id is used.
 */
class UserIdHolder {
    /**
     * Static, so a value lasts for the process; null falls back to the cloud user.
     */
    static String userId = null;
}
