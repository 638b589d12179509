/*
 * Drives the float-window switch. The stored state seeds the switch, and a toggle either stores
 * the new state or goes through the system overlay settings screen when turning on without the
 * overlay grant; onActivityResult finishes that detour. Each stored change is followed by starting
 * FW_FloatWinService, which reads the state back to decide whether to show or remove the window.
 */
package com.ixvirex.biaoqingdaquan.floatwin;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;

/**
 * Turns the floating window on or off. Turning it on first asks for the overlay permission where
 * the platform has one.
 */
public class FW_FloatSettingsActivity extends BaseActivity {

    private static final int REQUEST_OVERLAY = 1;

    private Switch mSwitch;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fw_activity_float_settings;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(R.string.fw_title);
        mSwitch = (Switch) findViewById(R.id.fw_float_switch);
        mSwitch.setChecked(FW_FUtils.getFloatWinState(this));
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only turning on needs the permission; turning off always goes straight to
                // setState.
                if (isChecked && !canDrawOverlays()) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY);
                } else {
                    setState(isChecked);
                }
            }
        });
    }

    private boolean canDrawOverlays() {
        // Below API 23 there is no runtime overlay grant, so the check passes there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    private void setState(boolean on) {
        FW_FUtils.setFloatWinState(this, on);
        // The state is written before the service starts because the service decides from the
        // stored value; the intent carries no extra.
        startService(new Intent(getApplicationContext(), FW_FloatWinService.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY) {
            if (canDrawOverlays()) {
                setState(true);
            } else {
                // The user had turned the switch on, so resetting it fires the listener with
                // false. That stores off and starts the service, which then removes any window.
                mSwitch.setChecked(false);
                showToast(R.string.fw_permission_denied);
            }
        }
    }
}
