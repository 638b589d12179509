/*
 * Runs the SDK's feedback screen end to end. A first activity sends a text with one picked picture
 * and must then show its reply list. The test then writes a reply row straight into
 * _FeedbackReply. A second activity must list the feedback with that reply and its image, and
 * tapping the image must open an ImagePagerFragment.
 */
package com.ixvirex.sdk.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.CloudTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DroiFeedbackActivityTest extends CloudTest {

    @Test
    public void feedbackWithPictureIsSentAndListedWithItsReply() throws Exception {
        final DroiFeedbackActivity send = Robolectric.buildActivity(DroiFeedbackActivity.class).setup().get();
        // Submit is clicked before any text is entered. The later wait for exactly one _Feedback
        // row requires that this click stores nothing.
        send.findViewById(R.id.droi_feedback_submit_btn).performClick();
        ((EditText) send.findViewById(R.id.droi_feedback_contact)).setText("qq 12345");
        ((EditText) send.findViewById(R.id.droi_feedback_content)).setText("crash on start");
        GridView pictures = (GridView) send.findViewById(R.id.droi_feedback_grid_view);
        // Tapping grid position 0 starts a picker. Its intent is answered with a file URI pointing
        // at three bytes written to the cache dir, and the adapter must then count 2 entries for
        // the one picture.
        pictures.performItemClick(null, 0, 0);
        Intent pick = shadowOf(send).getNextStartedActivity();
        File picture = new File(send.getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[] {9, 8, 7});
        out.close();
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(2, pictures.getAdapter().getCount());
        send.findViewById(R.id.droi_feedback_send).performClick();

        // Waits until the row is stored and the reply list is shown on the sending screen. Both
        // happen off the test thread.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows("_Feedback").size() == 1
                        && send.findViewById(R.id.droi_feedback_reply_item_contatiner).isShown();
            }
        });
        JSONObject row = rows("_Feedback").get(0);
        assertEquals("crash on start", row.getString("content"));
        // objList is stored as a JSON array inside a string. Its first entry is the file id, whose
        // bytes must match the picked picture exactly.
        String fileId = new JSONArray(row.getString("objList")).getString(0);
        assertArrayEquals(new byte[] {9, 8, 7}, cloud().file(fileId));
        // The reply is keyed by the feedback row's _Id, so the second activity must find it
        // through that id.
        putRow("_FeedbackReply", json("feedbackId", row.getString("_Id"), "reply", "fixed in 1.1"));

        final DroiFeedbackActivity list = Robolectric.buildActivity(DroiFeedbackActivity.class).setup().get();
        final ListView replies = (ListView) list.findViewById(R.id.droi_feedback_reply_item_contatiner);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return replies.getAdapter().getCount() == 1;
            }
        });
        // getView with a null convertView builds the row view directly, so its text views can be
        // read without laying out the ListView.
        View item = replies.getAdapter().getView(0, null, replies);
        assertEquals("crash on start", ((TextView) item.findViewById(R.id.droi_feedback_content_textview)).getText().toString());
        assertTrue(((TextView) item.findViewById(R.id.droi_feedback_reply_textview)).getText().toString().endsWith("fixed in 1.1"));
        GridView images = (GridView) item.findViewById(R.id.droi_feedback_imageview);
        assertEquals(1, images.getAdapter().getCount());
        assertTrue(((String) images.getAdapter().getItem(0)).contains(fileId));

        images.performItemClick(null, 0, 0);
        // The main looper is drained so that the fragment transaction started by the tap has run
        // before the fragment list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Fragment> shown = list.getSupportFragmentManager().getFragments();
        assertTrue(shown.get(shown.size() - 1) instanceof ImagePagerFragment);
        // the one picture's page is the pager's only child: its spinner is inside the page
        assertEquals(1, ((ImagePagerFragment) shown.get(shown.size() - 1)).viewPager.getChildCount());
    }
}
