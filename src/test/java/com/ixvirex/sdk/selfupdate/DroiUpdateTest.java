/*
 * Checks the self-update flow from the settings screen. With no newer version stored, a check must
 * end in the up-to-date toast. After a version 2 record and its APK file are loaded, a second
 * check must show the update dialog. Confirming the dialog must download the file and start an
 * install intent on it.
 */
package com.ixvirex.sdk.selfupdate;

import android.app.Dialog;
import android.content.Intent;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.ui.mine.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DroiUpdateTest extends CloudTest {

    @Test
    public void checkSaysLatestThenFindsNewerVersionAndDownloadsIt() throws Exception {
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(com.ixvirex.biaoqingdaquan.R.id.update).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The expected toast is the app's Chinese message saying the app is already the
                // latest version, compared exactly.
                return "已是最新版本".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // The _File row carries its bytes in the base64 field, and the _AppVersion row points at
        // it through fileId. The bytes checked at the end are the ones in this field.
        cloud().load(new ByteArrayInputStream(("{\"_File\":[{\"_Id\":\"apk2\",\"name\":\"app.apk\",\"base64\":\"AQIDBAU=\"}],"
                + "\"_AppVersion\":[{\"appId\":\"biaoqingdaquan\",\"versionCode\":2,\"versionName\":\"1.1\","
                + "\"content\":\"faster\",\"fileId\":\"apk2\"}]}").getBytes("UTF-8")));
        settings.findViewById(com.ixvirex.biaoqingdaquan.R.id.update).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.droi_update_id_ok).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it afterwards.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(settings).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            }
        });
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data is a file path whose content must equal the stored APK bytes.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
