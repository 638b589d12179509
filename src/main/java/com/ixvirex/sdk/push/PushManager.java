/*
 * Process-wide singleton that ties the push SDK together: it keeps the pushable flag and
 * silent-time window in the "droi_push_sdk_config" preferences, and it owns two handler threads.
 * One thread runs PushMessageHandler for uploads, and the other runs ServerLauncher, which decides
 * whether this process hosts the LocalServerThread stored in localServer. Upload requests are
 * throttled and deduplicated before they are queued, and the main process alone runs the
 * MainProcessInitializer handshake.
 */
package com.ixvirex.sdk.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ixvirex.sdk.push.utils.AppUtils;
import com.ixvirex.sdk.push.utils.StringUtils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 工具管理类
 */
class PushManager {

    Context context;
    /** 单例 */
    private static PushManager instance = null;
    /** push启动标识 */
    private boolean pushable = true;
    /** 消息处理器 */
    private PushMessageHandler handler;
    /** 消息处理线程 */
    private Looper uploadLooper;
    /** 最新一次信息上传的时间 */
    private long lastUploadTime = 0;

    /** 本地服务线程 */
    LocalServerThread localServer = null;
    /**
     * Set once in the constructor and used by checkServer, so checkServer may run only after
     * construction has finished.
     */
    ServerLauncher launcher = null;

    /** 主程序握手 */
    private MainProcessInitializer mainProcessInitializer;

    /**
     * 私有化构造函数
     * 
     * @param ctx
     */
    private PushManager(Context ctx) {
        // The application context is kept so the singleton does not hold on to an Activity.
        context = ctx.getApplicationContext();
        SharedPreferences sharedPref = context.getSharedPreferences(
                "droi_push_sdk_config", Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written.
        pushable = sharedPref.getBoolean("pushable", true);

        if (null == uploadLooper) {
            // Uploads run on this dedicated looper, so the network work in InfoUploader stays off
            // the caller's thread.
            HandlerThread thread = new HandlerThread("upload_info");
            thread.start();
            uploadLooper = thread.getLooper();
        }
        handler = new PushMessageHandler(this, uploadLooper);

        if (null == launcher) {
            // The launcher gets its own looper, separate from uploads, so its lock waits and
            // socket polling do not delay upload messages.
            HandlerThread thread = new HandlerThread(
                    "Push-Service-Launcher");
            thread.start();
            launcher = new ServerLauncher(this, ctx, thread.getLooper());
        }

        // 仅在主进程中初始化
        String myPackageName = ctx.getPackageName();
        // The process name equals the package name only in the app's default process, so secondary
        // processes skip the handshake.
        if (myPackageName != null && myPackageName.equals(AppUtils.getProcessName(ctx))) {
            mainProcessInitializer = new MainProcessInitializer(this);
            mainProcessInitializer.init(context);
        }
    }

    /**
     * 获取实例
     * 
     * @param ctx
     * @return PushManager
     */
    static PushManager getInstance(Context ctx) {
        // Class-level locking makes concurrent first calls build exactly one instance.
        synchronized (PushManager.class) {
            if (instance == null) {
                // 上下文 非Activity
                instance = new PushManager(ctx.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * 启动远程服务并要求其重置UDP
     * 
     * @param packageName
     */
    void startRemoteService(String packageName) {
        // Names that StringUtils.isEmpty reports as empty are skipped, and start failures such as
        // a missing service are swallowed.
        if (!StringUtils.isEmpty(packageName)) {
            Intent it = new Intent();
            it.setComponent(new ComponentName(packageName,
                    DroiPushService.class.getName()));
            it.putExtra("CMD", "RESET_UDP");
            it.putExtra("API_KEY", DroiPush.getApiKey());
            try {
                context.startService(it);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 关闭远程服务
     * 
     * @param packageName
     */
    void stopRemoteService(String packageName) {
        if (!StringUtils.isEmpty(packageName)) {
            Intent it = new Intent();
            it.setComponent(new ComponentName(packageName,
                    DroiPushService.class.getName()));
            try {
                context.stopService(it);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 初始化上传信息并立即触发上传
     */
    final void initServices() {
        InfoUploader.initUploadInfo(context);
        InfoUploader.initDeviceInfo(context);
        
        // Passing true skips the 4-second throttle, so initialisation always queues both uploads,
        // subject only to isUploadAllowed.
        triggerUpload(true);
    }

    /**
     * 发送上传信息
     */
    private void sendUploadInfo() {
        // At most one pending message of each kind is queued, so a burst of triggers before the
        // handler runs causes a single upload.
        if (!handler.hasMessages(1)) {
            Message message = handler.obtainMessage(1);
            handler.sendMessage(message);
        }
    }

    /**
     * 发送设备信息
     */
    private void sendDeviceInfo() {
        if (!handler.hasMessages(2)) {
            Message message = handler.obtainMessage(2);
            handler.sendMessage(message);
        }
    }

    /**
     * 获取push服务是否可以进行
     * 
     * @return boolean
     */
    public boolean isPushable() {
        return pushable;
    }

    /**
     * 设置静默时间
     * 
     * @param startHour
     *            时
     * @param startMinute
     *            分
     * @param endHour
     *            时
     * @param endMinute
     *            分
     * @return true 设置成功， false 设置失败
     */
    public boolean setSilentTime(int startHour, int startMinute, int endHour,
            int endMinute) {
        // All four values being zero is rejected, so 00:00–00:00 cannot be stored as a window.
        if (startHour < 0 || startMinute < 0 || endHour < 0 || endMinute < 0
                || (startHour == 0 && startMinute == 0 && endHour == 0 && endMinute == 0)) {
            return false;
        }

        if (startHour >= 24 || startMinute >= 60 || endHour >= 24
                || endMinute >= 60) {
            return false;
        }

        // Stored as a JSON array in the order start hour, start minute, end hour, end minute; for
        // example setSilentTime(22, 0, 7, 30) stores "[22,0,7,30]".
        JSONArray timeArray = new JSONArray();
        timeArray.put(startHour);
        timeArray.put(startMinute);
        timeArray.put(endHour);
        timeArray.put(endMinute);

        SharedPreferences sp = context.getSharedPreferences(
                "droi_push_sdk_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("silent_time", timeArray.toString());
        et.commit();
        return true;
    }

    /**
     * 设置是否能进行push
     * 
     * @param pushable
     * @return true
     */
    public boolean setPushable(boolean pushable) {
        SharedPreferences sp = context.getSharedPreferences(
                "droi_push_sdk_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean("pushable", pushable);
        // The in-memory flag changes only when the write succeeds, but the method returns true
        // either way.
        if (et.commit())
            this.pushable = pushable;
        return true;
    }

    /**
     * 触发状态更新信息,4秒只能触发一次
     * 
     * @param immediately
     *            是否立即上传状态信息
     */
    synchronized void triggerUpload(boolean immediately) {
        if (!AppUtils.isUploadAllowed(context)) {
            return;
        }
        if (!immediately) {
            // Math.abs also throttles when the clock has moved backwards by less than 4 seconds;
            // immediate calls neither check nor update lastUploadTime.
            if (Math.abs(System.currentTimeMillis() - lastUploadTime) < 4000) {
                return;
            }
            lastUploadTime = System.currentTimeMillis();
        }
        sendUploadInfo();
        sendDeviceInfo();
    }

    /**
     * 清除静默时间
     * 
     * @return boolean
     */
    public boolean clearSilentTime() {
        SharedPreferences sp = context.getSharedPreferences(
                "droi_push_sdk_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.remove("silent_time");
        et.commit();
        return true;
    }

    /**
     * 检查本地服务是否运行
     * @param immediately
     */
    void checkServer(boolean immediately) {
        launcher.checkServerAlive(immediately);
    }

    /**
     * 获取当前防打扰时间
     * 
     * @return <code>[sh,sm,eh,em]</code>
     */
    public int[] getSilentTime() {
        int[] times = null;
        SharedPreferences sp = context.getSharedPreferences(
                "droi_push_sdk_config", Context.MODE_PRIVATE);
        // Returns null when nothing is stored; a stored value that fails to parse, lacks four
        // entries or is out of range is deleted and also yields null.
        String t = sp.getString("silent_time", "");
        if (!StringUtils.isEmpty(t)) {
            try {
                JSONArray array = new JSONArray(t);
                if (array.length() == 4) {
                    int sh = array.getInt(0);
                    int sm = array.getInt(1);
                    int eh = array.getInt(2);
                    int em = array.getInt(3);
                    if (sh >= 0 && sh <= 23 && eh >= 0 && eh <= 23 && sm >= 0
                            && sm <= 59 && em >= 0 && em <= 59) {
                        times = new int[] { sh, sm, eh, em };
                    }
                }
            } catch (JSONException e) {
            }
            if (times == null) {
                SharedPreferences.Editor et = sp.edit();
                et.remove("silent_time");
                et.commit();
            }
        }
        return times;
    }

    /**
     * 判断当前时间是否在防打扰时间内
     * 
     * @return boolean
     */
    public boolean isInSilentTime() {
        int[] its = getSilentTime();
        if (null == its) {
            return false;
        }
        // Hour 0 is treated as 24 so a window ending at midnight sorts after its start, e.g.
        // 22:00–00:00 becomes 22:00–24:00; the current hour 0 is read as 24 below to match.
        its[0] = its[0] == 0 ? 24 : its[0];
        its[2] = its[2] == 0 ? 24 : its[2];
        int sh = its[0];
        int sm = its[1];
        int eh = its[2];
        int em = its[3];
        // A start later than the end is a window that wraps past midnight; the code swaps the ends
        // and checks the daytime gap between them, then negates the result at the end.
        boolean swapped = false;
        // Example: stored [22,0,7,30] swaps to a 07:30–22:00 gap, and at 23:15 the hour is outside
        // 7..22, so in is false and the method returns true.
        if (its[0] > its[2] || (its[0] == its[2] && its[1] > its[3])) {
            sh = its[2];
            sm = its[3];
            eh = its[0];
            em = its[1];
            swapped = true;
        }
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        hour = hour == 0 ? 24 : hour;
        int minute = calendar.get(Calendar.MINUTE);
        boolean in = true;
        // In the swapped case the boundary tests are strict, so after negation the stored ends
        // themselves count as silent: at 07:30, minute 30 > 30 fails and the method returns true.
        if (hour >= sh && hour <= eh) {
            if (hour == sh) {
                if (swapped) {
                    in = minute > sm;
                } else {
                    in = minute >= sm;
                }
            }
            if (hour == eh && in) {
                if (swapped) {
                    in = minute < em;
                } else {
                    in = minute <= em;
                }
            }
        } else {
            in = false;
        }
        // Without a swap both ends are inclusive: for [9,0,17,0] the time 17:00 satisfies minute 0
        // <= 0 and is silent.
        if (swapped) {
            return !in;
        } else {
            return in;
        }
    }

    /**
     * 手动启动服务,[控制Push服务状态]
     */
    public void startServices() {
        // Runs initServices on the upload thread through message 3 rather than on the caller's
        // thread.
        Message message = handler.obtainMessage(3);
        handler.sendMessage(message);
    }

}
