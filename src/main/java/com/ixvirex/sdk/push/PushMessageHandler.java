/*
 * Runs PushManager's queued work on the upload looper: message 3 initialises upload info and
 * uploads at once, while messages 1 and 2 upload status and device info. Both uploads are skipped
 * while no device id is available.
 */
package com.ixvirex.sdk.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * 消息执行器
 * 
 */
class PushMessageHandler extends Handler {

    final PushManager manager;

    public PushMessageHandler(PushManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            // Clearing queued copies of the same message means one run handles every request that
            // piled up before it.
            this.removeMessages(3);
            manager.initServices();
        } else if (msg.what == 1) {
            this.removeMessages(1);
            String deviceId = DroiPush.getDeviceId(manager.context);
            if (!TextUtils.isEmpty(deviceId)) {
                InfoUploader.uploadInfo(manager.context,deviceId);
            }
        } else if (msg.what == 2) {
            this.removeMessages(2);
            String deviceId = DroiPush.getDeviceId(manager.context);
            if (!TextUtils.isEmpty(deviceId)) { 
                InfoUploader.uploadDeviceInfo(manager.context, deviceId);
            }
        }
    }

}
