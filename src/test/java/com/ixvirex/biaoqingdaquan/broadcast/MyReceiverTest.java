package com.ixvirex.biaoqingdaquan.broadcast;

import android.app.Application;
import android.content.Intent;

import com.ixvirex.biaoqingdaquan.CloudTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyReceiverTest extends CloudTest {

    /**
     * Returns the first stored row with that title, or null while none exists yet.
     */
    private static JSONObject pack(String title) {
        for (JSONObject row : rows("dt_smiley_package")) {
            if (title.equals(row.optString("title"))) {
                return row;
            }
        }
        return null;
    }

    /** The broadcast MainActivity sends for pictures picked on the mine page. */
    private static void sendPicked(Application app, boolean checked, String title, ArrayList<String> paths) {
        Intent intent = new Intent(app, MyReceiver.class);
        intent.putExtra("checked", checked);
        intent.putExtra("title", title);
        intent.putStringArrayListExtra("list", paths);
        app.sendBroadcast(intent);
    }

    @Test
    public void pickedPicturesBecomeSavedPackPublishedWhenChecked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> paths = new ArrayList<String>();
        // The two files differ only in their first byte (0 and 1), so the second upload can be
        // told apart from the first.
        for (int i = 0; i < 2; i++) {
            File f = new File(app.getCacheDir(), "pick" + i + ".png");
            FileOutputStream out = new FileOutputStream(f);
            out.write(new byte[] {(byte) i, 1, 2, 3});
            out.close();
            paths.add(f.getPath());
        }
        sendPicked(app, true, "published", paths);
        // Both broadcasts carry the same files. Only the checked flag and title differ, so
        // isPublish must follow the flag.
        sendPicked(app, false, "kept", paths);

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The receiver works in the background, so the rows appear some time after the
                // broadcasts.
                return pack("published") != null && pack("kept") != null;
            }
        });
        JSONObject published = pack("published");
        assertTrue(published.getBoolean("isPublish"));
        assertFalse(pack("kept").getBoolean("isPublish"));
        assertEquals(1, published.getInt("type"));
        assertNotNull(published.opt("author"));
        JSONArray urls = new JSONArray(published.getString("fileUrl"));
        assertEquals(2, urls.length());
        String second = urls.getString(1);
        // The file id is the path segment after "/files/v2/", whose 10 characters are skipped.
        String id = second.substring(second.indexOf("/files/v2/") + 10).split("/")[0];
        // The second URL must hold the second file's bytes, so the upload order follows the path
        // list.
        assertArrayEquals(new byte[] {1, 1, 2, 3}, cloud().file(id));

        // The start of MainActivity may come later than the rows, so it is awaited on its own.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null;
            }
        });
        assertEquals("com.ixvirex.biaoqingdaquan.ui.base.MainActivity",
                shadowOf(app).getNextStartedActivity().getAction());
    }
}
