package com.ixvirex.biaoqingdaquan.floatwin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Switch;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FW_FloatWinServiceTest extends CloudTest {

    /** Delivers the starts the screens asked for to the service, as the system would. */
    private static void deliverStarts(ServiceController<FW_FloatWinService> service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // getNextStartedService removes the start it returns, so the loop ends once all are
        // drained. Starts meant for other services are dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (FW_FloatWinService.class.getName().equals(intent.getComponent().getClassName())) {
                // Delivered with flags 0 and start id 1, as a first start.
                service.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    /** The windows the service added (the screens' own windows are left out). */
    private static List<View> floatingViews(FW_FloatWinService service) {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new ArrayList<View>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // Views whose context is the service are the floating ones; activity windows have
            // other contexts.
            if (v.getContext() == service) {
                views.add(v);
            }
        }
        return views;
    }

    @Test
    public void switchOnShowsWindowAfterNextResumeAndOffRemovesIt() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<FW_FloatWinService> service = Robolectric.buildService(FW_FloatWinService.class).create();
        ActivityController<FW_FloatSettingsActivity> screen = Robolectric.buildActivity(FW_FloatSettingsActivity.class).setup();
        // With the switch still off, the start the screen asks for makes the service stop itself.
        deliverStarts(service);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        Switch toggle = (Switch) screen.get().findViewById(R.id.fw_float_switch);
        toggle.performClick();
        assertTrue(FW_FUtils.getFloatWinState(screen.get()));
        // The screen asks for the service only on resume, so the switch takes effect after a pause
        // and resume.
        screen.pause().resume();
        deliverStarts(service);
        List<View> views = floatingViews(service.get());
        assertEquals(1, views.size());
        assertTrue(views.get(0) instanceof ImageView);
        views.get(0).performClick();
        Intent open = shadowOf(service.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // A start from a service context needs FLAG_ACTIVITY_NEW_TASK, since there is no task to
        // join.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        toggle.performClick();
        screen.pause().resume();
        deliverStarts(service);
        assertFalse(FW_FUtils.getFloatWinState(screen.get()));
        assertTrue(floatingViews(service.get()).isEmpty());
    }

    @Test
    public void withoutOverlayPermissionSwitchAsksAndStaysOff() {
        // Without overlay permission, the click must open the system permission screen instead of
        // turning the switch on.
        ShadowSettings.setCanDrawOverlays(false);
        FW_FloatSettingsActivity screen = Robolectric.buildActivity(FW_FloatSettingsActivity.class).setup().get();
        Switch toggle = (Switch) screen.findViewById(R.id.fw_float_switch);
        toggle.performClick();
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertFalse(FW_FUtils.getFloatWinState(screen));

        // A cancelled permission screen must leave both the switch and the stored state off.
        shadowOf(screen).receiveResult(ask, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(toggle.isChecked());
        assertFalse(FW_FUtils.getFloatWinState(screen));
    }
}
