package com.ixvirex.sdk.push;

import android.content.Context;

/**
 * Start of push in the app's main process: uploads the app and device info and makes sure one
 * push service runs on the device.
 */
class MainProcessInitializer {

    final PushManager manager;

    MainProcessInitializer(PushManager manager) {
        this.manager = manager;
    }

    void init(Context context) {
        manager.startServices();
        // Init passes true, while the service's tick passes false.
        manager.checkServer(true);
    }
}
