/*
 * Checks DroiObject persistence through a small t_pack class. The first save inserts and assigns
 * an id and creation time, and the next save updates that row. atomicAddInBackground adds to a
 * field on the cloud and copies the cloud's total back into the object. A second test saves a
 * DroiFile and reads its bytes back over its uri.
 */
package com.ixvirex.sdk.core;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;

import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DroiObjectTest extends CloudTest {

    /**
     * The annotations map this class to t_pack and mark title and watchNum as stored fields.
     */
    @DroiObjectName("t_pack")
    public static class Pack extends DroiObject {
        @DroiExpose
        String title;
        @DroiExpose
        int watchNum;
    }

    @Test
    public void saveInsertsThenUpdatesAndAtomicAddTakesServerValue() {
        Pack pack = new Pack();
        pack.title = "first";
        pack.watchNum = 7;
        assertTrue(pack.save().isOk());
        String id = pack.getObjectId();
        assertNotNull(id);
        assertNotNull(pack.getCreationTime());
        // The second save must not insert. The table still has one row, with the same _Id and the
        // new title.
        pack.title = "second";
        assertTrue(pack.save().isOk());
        List<JSONObject> rows = rows("t_pack");
        assertEquals(1, rows.size());
        assertEquals(id, rows.get(0).optString("_Id"));
        assertEquals("second", rows.get(0).optString("title"));

        // two copies of the object; each add must leave the cloud's value in the local field
        DroiError error = new DroiError();
        final Pack other = DroiQuery.Builder.newBuilder().query(Pack.class).build().<Pack>runQuery(error).get(0);
        final List<Boolean> results = new ArrayList<Boolean>();
        DroiCallback<Boolean> cb = new DroiCallback<Boolean>() {
            @Override
            public void result(Boolean ok, DroiError e) {
                results.add(ok);
            }
        };
        // Both copies hold 7. The first add makes the cloud 8 and pack.watchNum 8. The second,
        // from the other copy, makes the cloud 9 and sets other.watchNum to 9, not 8, because the
        // field takes the server's value.
        pack.atomicAddInBackground("watchNum", 1, cb);
        // Each add is awaited before the next starts, so the two run in a fixed order.
        waitFor(() -> results.size() == 1);
        other.atomicAddInBackground("watchNum", 1, cb);
        waitFor(() -> results.size() == 2);
        assertEquals(Arrays.asList(true, true), results);
        assertEquals(8, pack.watchNum);
        assertEquals(9, other.watchNum);
        assertEquals(9, cloud().row("t_pack", id).optInt("watchNum"));
    }

    @Test
    public void fileGetsUrlServingItsBytes() throws Exception {
        byte[] bytes = "GIF89a-some-bytes".getBytes("UTF-8");
        File f = File.createTempFile("pic", ".gif");
        FileOutputStream out = new FileOutputStream(f);
        out.write(bytes);
        out.close();
        DroiFile file = new DroiFile(f);
        assertTrue(file.save().isOk());
        assertTrue(file.hasUri());
        assertNotNull(file.getObjectId());
        // Extra query parameters on the uri must still return the stored bytes unchanged.
        InputStream in = new URL(file.getUri() + "?imageView2/0/w/100/h/100/format/jpg").openStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int n;
        // read returns -1 at the end of the stream, and the loop stops at any count that is not
        // positive.
        while ((n = in.read(buf)) > 0) {
            got.write(buf, 0, n);
        }
        in.close();
        assertArrayEquals(bytes, got.toByteArray());
    }
}
