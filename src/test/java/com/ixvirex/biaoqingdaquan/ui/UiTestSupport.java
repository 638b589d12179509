package com.ixvirex.biaoqingdaquan.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.cloudstub.CloudServer;
import com.ixvirex.sdk.DroiError;

import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared pieces of the discover/create/own/base UI tests: a plain BaseActivity to host a tab
 * fragment, a signed-up user, and picture files (local, and stored in the cloud stand-in).
 */
public class UiTestSupport {

    /** Hosts one fragment in BaseActivity's container, as MainActivity hosts its tabs. */
    public static class Host extends BaseActivity {
        @Override
        protected int getContentLayoutId() {
            return 0;
        }

        @Override
        public void initBindView(Bundle savedInstanceState) {
        }
    }

    public static Host host(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow makes the fragment's view exist by the time host returns.
        host.getSupportFragmentManager().beginTransaction().add(R.id.activity_container, fragment).commitNow();
        return host;
    }

    public static UserBean signUp(String userId) {
        UserBean user = new UserBean();
        user.setUserId(userId);
        user.setPassword("secret");
        DroiError error = user.signUp();
        assertTrue(error.toString(), error.isOk());
        return user;
    }

    /** A size x size PNG of one colour, written under external storage. */
    public static File picture(String name, int color, int size) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File dir = new File(Environment.getExternalStorageDirectory(), "test-pictures");
        // The folder may already exist; the result is ignored.
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** The list is scrolled to its last row and comes to rest there, as after a finger's drag. */
    public static void stopAtBottom(RecyclerView list) {
        // Without an adapter the list is not scrolled, only stopped below.
        if (list.getAdapter() != null) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The smooth scroll puts the list into its settling state. stopScroll then brings it to
        // idle, so scroll-state listeners see a scroll come to rest.
        list.smoothScrollBy(0, 1);
        list.stopScroll();
    }

    /** Stores a PNG in the cloud stand-in's file store and returns its URL. */
    public static String cloudPicture(String id, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The id is spliced into the JSON unescaped and is used for both the row id and the file
        // name. It must hold no quote or backslash.
        String data = "{\"_File\":[{\"_Id\":\"" + id + "\",\"name\":\"" + id + ".png\",\"base64\":\""
                + Base64.getEncoder().encodeToString(out.toByteArray()) + "\"}]}";
        CloudServer.get().load(new ByteArrayInputStream(data.getBytes("UTF-8")));
        return CloudServer.get().row("_File", id).getString("uri");
    }
}
