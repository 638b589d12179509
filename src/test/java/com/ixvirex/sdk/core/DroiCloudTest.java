/*
 * Covers two DroiCloud entry points. callRestApi posts an object to a path and returns the
 * response body. A second Core.initialize reloads preferences and keeps the signed-in session.
 */
package com.ixvirex.sdk.core;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.sdk.DroiError;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DroiCloudTest extends CloudTest {

    @Test
    public void callRestApiReturnsTheBody() throws Exception {
        DroiError error = new DroiError();
        String body = DroiCloud.callRestApi("key", "/droi/objects/v2/t_note", DroiCloud.Method.POST,
                "{\"text\":\"hi\"}", error);
        assertTrue(error.isOk());
        // The body's Result object carries the new row's _Id, which is then looked up in t_note.
        String id = new JSONObject(body).getJSONObject("Result").getString("_Id");
        assertEquals("hi", cloud().row("t_note", id).getString("text"));

        // An unknown path gives a null body and sets the error passed in.
        assertNull(DroiCloud.callRestApi("key", "/nowhere", DroiCloud.Method.POST, "{}", error));
        assertTrue(!error.isOk());
    }

    @Test
    public void startReadsPreferencesAndKeepsTheSession() {
        String userId = DroiUser.getCurrentUser().getObjectId();
        assertNull(DroiPreference.instance().getString("onlookText"));
        putRow("_Preference", json("key", "onlookText", "value", "看热闹"));
        // a restart of the SDK
        Core.initialize(RuntimeEnvironment.getApplication());
        // The restarted SDK sees the new preference row and the same user, and no second _User row
        // is created.
        assertEquals("看热闹", DroiPreference.instance().getString("onlookText"));
        assertEquals(userId, DroiUser.getCurrentUser().getObjectId());
        assertEquals(1, rows("_User").size());
    }
}
