/*
 * Robolectric tests, with native graphics so that drawing and JPEG encoding actually run, of
 * ChunWenZiActivity, which lays chosen words over a picture. Words come from dt_picture_words
 * rows. Tapping title_right_text saves the composed container as a JPEG in a Diy folder and starts
 * CompleteActivity with its path, and tapping that activity's title_right_text starts
 * MainActivity. Other tests check the toast when the JPEG cannot be written and that dragging
 * moves the words with the finger.
 */
package com.ixvirex.biaoqingdaquan.ui.create;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChunWenZiActivityTest extends CloudTest {

    @Test
    public void wordsOnAPictureAreSavedAsJpegThenShared() throws Exception {
        putRow("dt_picture_words", json("words", "今天也要加油", "status", true));
        // A row with status false must not be listed, so the list count is one.
        putRow("dt_picture_words", json("words", "停用的话", "status", false));
        final ChunWenZiActivity activity = Robolectric.buildActivity(ChunWenZiActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mList.getAdapter().getCount() == 1;
            }
        });
        // Picking a word copies it into both the overlay text view and the edit box.
        activity.mList.performItemClick(activity.mList.getChildAt(0), 0, 0);
        assertEquals("今天也要加油", activity.mCombineTextView.getText().toString());
        assertEquals("今天也要加油", activity.mEdit.getText().toString());

        activity.findViewById(R.id.title_right_text).performClick();
        Intent complete = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), complete.getComponent().getClassName());
        File jpeg = new File(complete.getStringExtra("filePath"));
        assertTrue(jpeg.getPath(), jpeg.getName().endsWith(".jpg") && jpeg.getParentFile().getName().equals("Diy"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, which gives the type and size without decoding
        // pixels.
        options.inJustDecodeBounds = true;
        FileInputStream in = new FileInputStream(jpeg);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        assertEquals("image/jpeg", options.outMimeType);
        // The saved width equals the container's laid-out width, so the image is drawn at the
        // view's size.
        assertEquals(activity.mContainer.getWidth(), options.outWidth);

        CompleteActivity done = Robolectric.buildActivity(CompleteActivity.class, complete).setup().get();
        done.findViewById(R.id.title_right_text).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPictureThatCannotBeWrittenIsNotShownAsSaved() throws Exception {
        // a file where the Diy folder should be, so the JPEG cannot be written
        File diyFolder = new File(Environment.getExternalStorageDirectory(), "biaoqingdaquan/Diy");
        diyFolder.getParentFile().mkdirs();
        // createNewFile returns false if the path already exists; asserting true makes sure the
        // blocking file is in place.
        assertTrue(diyFolder.createNewFile());
        ChunWenZiActivity activity = Robolectric.buildActivity(ChunWenZiActivity.class).setup().get();
        activity.findViewById(R.id.title_right_text).performClick();
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        // No CompleteActivity is started after the failed write.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void draggedWordsFollowTheFinger() {
        ChunWenZiActivity activity = Robolectric.buildActivity(ChunWenZiActivity.class).setup().get();
        activity.mEdit.setText("字");
        // Runs the pending layout so the new text has a size and position before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        activity.mCombineTextView.getLocationInWindow(at);
        // The touch starts at the centre of the words in window coordinates, and is dispatched
        // through the activity.
        float x = at[0] + activity.mCombineTextView.getWidth() / 2f;
        float y = at[1] + activity.mCombineTextView.getHeight() / 2f;
        float top = activity.mCombineTextView.getY();
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            // Forty moves, each 2 px higher and 10 ms later than the last, end 80 px above the
            // start; the test allows 10 px of lag.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 2 * i, 0));
        }
        // the words are moved on every fifth step, so they trail the finger by at most that
        assertEquals(-80, activity.mCombineTextView.getY() - top, 10);
    }
}
