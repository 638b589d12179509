/*
 * Robolectric tests of the screen listing the signed-in user's own packs. Only the current user's
 * type 0 packs are listed, shown after a header item that opens a title dialog leading to the
 * upload screen. The list is loaded in pages of ten, and the eleventh pack comes in when the list
 * is scrolled to its end.
 */
package com.ixvirex.biaoqingdaquan.ui.own;

import android.widget.EditText;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.UiTestSupport;
import com.ixvirex.biaoqingdaquan.ui.base.UploadSmileyPackageActivity;

import android.app.DialogFragment;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CreateActivityTest extends CloudTest {

    @Test
    public void listsMyCreatedPacksAndTheHeaderLeadsToUpload() throws Exception {
        UserBean me = UiTestSupport.signUp("tom");
        String ann = putRow("_User", json("userId", "ann"));
        putRow("dt_smiley_package", json("title", "Mine", "type", 0, "fileUrl", "[]", "author", link("_User", me.getObjectId())));
        putRow("dt_smiley_package", json("title", "Received", "type", 1, "fileUrl", "[]", "author", link("_User", me.getObjectId())));
        putRow("dt_smiley_package", json("title", "Ann's", "type", 0, "fileUrl", "[]", "author", link("_User", ann)));

        final CreateActivity activity = Robolectric.buildActivity(CreateActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two children: the header plus the one pack that is tom's and of type 0;
                // "Received" (type 1) and Ann's are left out.
                return activity.mSmileyPackageBeanList.size() == 1 && activity.mRecyclerView.getChildCount() == 2;
            }
        });
        assertEquals("Mine", activity.mSmileyPackageBeanList.get(0).getTitle());

        // Child 0 is the header. Clicking it shows a platform DialogFragment tagged
        // "CreateActivityDialog", which the idle call lets appear.
        activity.mRecyclerView.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("CreateActivityDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.create_dialog_title)).setText("新表情");
        // Confirming passes the typed title to the upload screen as the "title" extra.
        dialog.getDialog().findViewById(R.id.create_dialog_confirm).performClick();
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadSmileyPackageActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("新表情", upload.getStringExtra("title"));
    }

    @Test
    public void scrollingToTheLastPackLoadsTheNextPage() throws Exception {
        UserBean me = UiTestSupport.signUp("tom");
        // Eleven packs, so the first page of ten leaves one for the next load.
        for (int i = 0; i < 11; i++) {
            putRow("dt_smiley_package", json("title", "Pack " + i, "type", 0, "fileUrl", "[]", "author", link("_User", me.getObjectId())));
        }
        final CreateActivity activity = Robolectric.buildActivity(CreateActivity.class).setup().get();
        waitFor(() -> activity.mSmileyPackageBeanList.size() == 10 && activity.mRecyclerView.getChildCount() > 1);
        // The large jump reaches the bottom, and the one-pixel smooth scroll, run by idling the
        // looper for a second, makes one more scroll after it; the test then expects the next page
        // to load.
        activity.mRecyclerView.scrollBy(0, 100000);
        activity.mRecyclerView.smoothScrollBy(0, -1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> activity.mSmileyPackageBeanList.size() == 11);
    }
}
