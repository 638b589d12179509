/*
 * Keeps one overlay view in step with the stored float state. Each start command rereads FW_FUtils
 * and the overlay grant, then either adds the view or removes it and stops. floatView doubles as
 * the shown flag, so repeated showWindow or removeWindow calls do nothing extra, and onDestroy can
 * call removeWindow unconditionally.
 */
package com.ixvirex.biaoqingdaquan.floatwin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.MainActivity;

/**
 * Shows a small floating window while the float state is on; started on every screen resume, so
 * a start with the window already shown changes nothing; a tap on it opens the app. When the state
 * is off it removes the window and stops itself.
 */
public class FW_FloatWinService extends Service {

    private WindowManager windowManager;
    private ImageView floatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both the switch and the grant are checked, because the grant can be withdrawn in system
        // settings while the stored state stays on.
        if (FW_FUtils.getFloatWinState(this) && canDraw()) {
            showWindow();
        } else {
            removeWindow();
            stopSelf();
        }
        // Not sticky: if the process is killed, the service is not recreated until something
        // starts it again.
        return START_NOT_STICKY;
    }

    private boolean canDraw() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    private void showWindow() {
        // A view that is already added is kept, so a second start does not stack another window.
        if (floatView != null) {
            return;
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatView = new ImageView(this);
        floatView.setImageResource(R.drawable.ic_launcher);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FW_FloatWinService.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // Converts 48 dp to pixels and rounds. At density 2.0 this is 96 + 0.5 = 96.5, which
        // truncates to 96; at 1.5 it is 72.5, which truncates to 72.
        int size = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
        // Android O and later need TYPE_APPLICATION_OVERLAY for app overlays, and older releases
        // use TYPE_PHONE. FLAG_NOT_FOCUSABLE keeps key input going to the window below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // The view sits on the right edge, halfway down the screen.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(floatView, params);
    }

    private void removeWindow() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            // Clearing the field lets a later showWindow build and add a fresh view.
            floatView = null;
        }
    }

    @Override
    public void onDestroy() {
        removeWindow();
        super.onDestroy();
    }
}
