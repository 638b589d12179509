/*
 * Checks that DroiAnalytics delivers both a custom event and a page event to the _AnalyticsEvent
 * table. The events follow the login screen receiving a sign-in result and then pausing. The test
 * polls the table, because delivery runs in the background.
 */
package com.ixvirex.sdk.analytics;

import android.app.Activity;
import android.content.Intent;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.ui.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DroiAnalyticsTest extends CloudTest {

    /**
     * Returns the first _AnalyticsEvent row whose key matches, or null while it has not arrived.
     */
    private static JSONObject event(String key) {
        for (JSONObject row : rows("_AnalyticsEvent")) {
            if (key.equals(row.optString("key"))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void screenAndLoginEventReachTheCloud() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // the WeChat sign-in screen answers 300 to request 301
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(controller.get(), LoginActivity.GO_TO_WX_LOGIN, 300, null);
        // Pausing ends the screen's visit, after which the page event with its duration is
        // expected.
        controller.pause();

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return event("WeChatLogin") != null && event(LoginActivity.class.getName()) != null;
            }
        });
        // The sign-in event is stored as type 2 and the page event as type 1. The page event's
        // data JSON carries a duration that must not be negative.
        assertEquals(2, event("WeChatLogin").getInt("type"));
        JSONObject page = event(LoginActivity.class.getName());
        assertEquals(1, page.getInt("type"));
        assertTrue(new JSONObject(page.getString("data")).getLong("duration") >= 0);
    }
}
