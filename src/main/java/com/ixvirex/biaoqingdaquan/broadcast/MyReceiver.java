/*
 * Reads the publish flag, the title and the file path list from an incoming broadcast, then starts
 * a new thread running MyReceiverThread so the uploads happen outside onReceive. When no flag is
 * sent, publishing defaults to false.
 */
package com.ixvirex.biaoqingdaquan.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvirex.biaoqingdaquan.Thread.MyReceiverThread;

import java.util.ArrayList;

public class MyReceiver extends BroadcastReceiver
{
    public MyReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        //这个监听从广播那边接受参数
        boolean checked = intent.getBooleanExtra("checked", false);
        String title = intent.getStringExtra("title");
        ArrayList<String> list = intent.getStringArrayListExtra("list");
        new Thread(new MyReceiverThread(checked, title, list)).start();

    }
}
