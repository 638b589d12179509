package com.ixvirex.sdk.push.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Facts about the running app.
 */
public class AppUtils {

    /**
     * The name of the calling process, or null when it cannot be found.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager or a null process list leads to a null result.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            // The calling process is found by pid among this app's running processes.
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * Uploads go out only while the network is available.
     */
    public static boolean isUploadAllowed(Context context) {
        return PushHttpClient.isAvailable(context);
    }
}
