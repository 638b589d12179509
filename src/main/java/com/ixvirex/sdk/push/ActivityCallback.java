package com.ixvirex.sdk.push;

/**
 * Run when the push popup is closed by a click on the message.
 */
interface ActivityCallback {
    /**
     * Called for a popup click and for a notification click.
     */
    void onClose();
}
