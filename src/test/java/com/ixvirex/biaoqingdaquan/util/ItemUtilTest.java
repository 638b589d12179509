/*
 * Checks the ItemUtil actions on a pack against the cloud. look, favourite, follow and downloadAll
 * each take a SmileyPackageBean read back with fetch and start work in the background. The test
 * then polls the cloud rows or the saved files until the expected result shows. favourite and
 * follow act for the signed-in user, whom signUp creates through the SDK.
 */
package com.ixvirex.biaoqingdaquan.util;

import android.os.Environment;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ItemUtilTest extends CloudTest {

    /**
     * Loads the pack by _Id through the SDK, so the bean carries the id and fields the utilities
     * use. A query error fails the test, and an empty result throws from get(0).
     */
    private static SmileyPackageBean fetch(String id) {
        DroiError error = new DroiError();
        List<SmileyPackageBean> list = DroiQuery.Builder.newBuilder().query(SmileyPackageBean.class)
                .where(DroiCondition.cond("_Id", "EQ", id)).build().runQuery(error);
        assertTrue(error.toString(), error.isOk());
        return list.get(0);
    }

    /**
     * Signs up through the SDK and fails the test on an error. Afterwards LoadUtil.isLoaded
     * returns non-null, as the favourite test checks.
     */
    private static UserBean signUp(String userId) {
        UserBean user = new UserBean();
        user.setUserId(userId);
        user.setPassword("secret");
        DroiError error = user.signUp();
        assertTrue(error.toString(), error.isOk());
        return user;
    }

    private static JSONObject pkg(String id) {
        return cloud().row("dt_smiley_package", id);
    }

    @Test
    public void lookAddsOneWatch() {
        // Starting from 3, one look must leave exactly 4 in watchNum.
        final String id = putRow("dt_smiley_package", json("title", "A", "watchNum", 3));
        ItemUtil.look(fetch(id));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pkg(id).optInt("watchNum") == 4;
            }
        });
    }

    @Test
    public void favouriteNeedsAUserThenMakesAndFlipsTheRow() throws Exception {
        final String id = putRow("dt_smiley_package", json("title", "A", "favoritesNum", 0));
        SmileyPackageBean bean = fetch(id);

        // With no signed-in user, favourite writes no dt_favorites row.
        assertNull(LoadUtil.isLoaded());
        ItemUtil.favourite(bean);
        assertTrue(rows("dt_favorites").isEmpty());

        final UserBean me = signUp("tom");
        assertNotNull(LoadUtil.isLoaded());
        // The first call creates the row with status true and raises favoritesNum from 0 to 1. The
        // row records the user's object id, the package id and a packageRef link.
        ItemUtil.favourite(bean);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows("dt_favorites").size() == 1 && rows("dt_favorites").get(0).optBoolean("status")
                        && pkg(id).optInt("favoritesNum") == 1;
            }
        });
        JSONObject row = rows("dt_favorites").get(0);
        assertEquals(me.getObjectId(), row.getString("userId"));
        assertEquals(id, row.getString("packageId"));
        assertEquals(id, row.getJSONObject("packageRef").getString("_Id"));

        // A second call flips the same row's status to false and brings favoritesNum back to 0,
        // without adding a second row.
        ItemUtil.favourite(bean);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rows("dt_favorites").get(0).optBoolean("status") && pkg(id).optInt("favoritesNum") == 0;
            }
        });
        assertEquals(1, rows("dt_favorites").size());
    }

    @Test
    public void followSavesUserAndAuthor() throws Exception {
        String ann = putRow("_User", json("userId", "ann", "userName", "Ann"));
        String id = putRow("dt_smiley_package", json("title", "A", "author", link("_User", ann)));
        SmileyPackageBean bean = fetch(id);
        UserBean me = signUp("tom");

        // follow writes one dt_user_follow row whose user link is the signed-in user and whose
        // follow link is the pack's author.
        ItemUtil.follow(bean);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows("dt_user_follow").size() == 1;
            }
        });
        JSONObject row = rows("dt_user_follow").get(0);
        assertEquals(me.getObjectId(), row.getJSONObject("user").getString("_Id"));
        assertEquals(ann, row.getJSONObject("follow").getString("_Id"));
    }

    @Test
    public void downloadAllSavesEveryImage() throws Exception {
        // a pack of four, queued within the same millisecond: each picture gets a file of its own
        JSONArray stored = new JSONArray();
        Set<String> pictures = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            // The four pictures differ only in their last byte, i, so the saved files can be told
            // apart by their content.
            byte[] picture = {71, 73, 70, 56, 57, 97, (byte) i};
            pictures.add(Arrays.toString(picture));
            stored.put(json("_Id", "f" + i, "name", i + ".gif", "base64", Base64.getEncoder().encodeToString(picture)));
        }
        // The _File rows are loaded as JSON with base64 contents. The cloud then gives each row a
        // uri, and those uris form the pack's fileUrl array.
        cloud().load(new ByteArrayInputStream(json("_File", stored).toString().getBytes("UTF-8")));
        JSONArray files = new JSONArray();
        for (int i = 0; i < 4; i++) {
            files.put(cloud().row("_File", "f" + i).getString("uri"));
        }
        String id = putRow("dt_smiley_package", json("title", "A", "fileUrl", files.toString()));

        final File saved = new File(Environment.getExternalStorageDirectory(), "biaoqingdaquan/Saved");
        ItemUtil.downloadAll(fetch(id));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                File[] list = saved.listFiles();
                // A file may exist before its bytes are written, so the poll waits for four files
                // that are all non-empty.
                if (list == null || list.length != 4) {
                    return false;
                }
                for (File file : list) {
                    if (file.length() == 0) {
                        return false;
                    }
                }
                return true;
            }
        });
        Set<String> contents = new HashSet<>();
        for (File file : saved.listFiles()) {
            contents.add(Arrays.toString(Files.readAllBytes(file.toPath())));
        }
        // Equal content sets show that no picture overwrote another and none is missing.
        assertEquals(pictures, contents);
    }
}
