/*
 * Broadcast receiver for the periodic tick alarm: when the availability check passes, it starts
 * the push service with a "TICK" command.
 */
package com.ixvirex.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvirex.sdk.push.utils.PushHttpClient;
import com.ixvirex.sdk.push.utils.PushLogger;

/**
 * 定时器接收器
 */
public class TickAlarmReceiver extends BroadcastReceiver
  {

    @Override
    public void onReceive(Context context, Intent intent)
      {
        if (PushHttpClient.isAvailable(context)) {
             PushLogger.info("receive tick signal...");
            try
              {
                Intent it = new Intent("com.ixvirex.sdk.push.action.START_v2");
                it.putExtra("CMD", "TICK");
                // Restricts the start action to a service declared in this app's own package.
                it.setPackage(context.getPackageName());
                context.startService(it);
              }
            catch (Throwable t)
              {
            	// A failure to start the service is logged and swallowed, so the broadcast still
            	// completes.
            	PushLogger.error(new Exception(t));
              }
        }

      }

  }
