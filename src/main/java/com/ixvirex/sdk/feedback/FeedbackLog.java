package com.ixvirex.sdk.feedback;

import android.util.Log;

/**
 * Log output of the feedback module.
 */
class FeedbackLog {

    /**
     * Package-private, so only the feedback module logs through these.
     */
    static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
