package com.ixvirex.biaoqingdaquan;

import android.app.Application;
import android.content.Context;

import com.ixvirex.sdk.core.Core;
import com.ixvirex.sdk.feedback.DroiFeedback;
import com.ixvirex.sdk.push.DroiPush;

/**
 * The app: keeps its Context for static users (ItemUtil) and starts the backend SDK.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs, so getContext returns null to anything that calls it before the
     * Application is created.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Core.initialize(this);
        DroiFeedback.init(this);
        DroiPush.initialize(this);
    }
}
