/*
 * Robolectric tests, with native graphics, of FragmentCreate building a GIF from picked pictures.
 * pickAndWaitForGif taps the GIF picture image, checks that the picker intent allows at most nine
 * images, returns the files as the picker's result, then waits for the fragment to start the next
 * activity. The tests check the GIF's header, folder and first-frame width, and that a second pick
 * yields a GIF of its own frames only. They also check that a failed write shows a toast, hides
 * the progress indicator and starts nothing.
 */
package com.ixvirex.biaoqingdaquan.ui.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.ui.UiTestSupport;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.filter.entity.ImageFile;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentCreateTest extends CloudTest {

    /**
     * After delivering the result it idles the main looper and checks again every 10 ms for up to
     * ten seconds, since the start may follow work done off the looper; if no activity starts in
     * that time it fails.
     */
    private static Intent pickAndWaitForGif(UiTestSupport.Host host, FragmentCreate fragment, ArrayList<ImageFile> files)
            throws InterruptedException {
        fragment.mGifPictureImage.performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(9, pick.getIntExtra("MaxNumber", 0));
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ResultPickImage", files));
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no CompleteActivity started");
    }

    @Test
    public void gifIsMadeFromPickedPicturesEachTime() throws Exception {
        FragmentCreate fragment = new FragmentCreate();
        UiTestSupport.Host host = UiTestSupport.host(fragment);
        ArrayList<ImageFile> files = new ArrayList<>();
        files.add(new ImageFile(UiTestSupport.picture("red.png", 0xffff0000, 40).getAbsolutePath()));
        files.add(new ImageFile(UiTestSupport.picture("blue.png", 0xff0000ff, 60).getAbsolutePath()));

        Intent complete = pickAndWaitForGif(host, fragment, files);
        assertEquals(CompleteActivity.class.getName(), complete.getComponent().getClassName());
        File gif = new File(complete.getStringExtra("filePath"));
        assertTrue(gif.getPath(), gif.isFile() && gif.getParentFile().getName().equals("Gif"));
        byte[] head = new byte[6];
        FileInputStream in = new FileInputStream(gif);
        in.read(head);
        // A GIF file begins with the six-byte signature "GIF89a".
        assertEquals("GIF89a", new String(head, "US-ASCII"));
        in.close();
        in = new FileInputStream(gif);
        Bitmap first = BitmapFactory.decodeStream(in);
        in.close();
        // Neither source size is kept: pictures 40 px and 60 px wide give a first frame 256 px
        // wide.
        assertEquals(256, first.getWidth());

        // a second pick makes a GIF of its own frames only
        ArrayList<ImageFile> one = new ArrayList<>();
        one.add(new ImageFile(UiTestSupport.picture("green.png", 0xff00ff00, 40).getAbsolutePath()));
        Thread.sleep(2);
        File second = new File(pickAndWaitForGif(host, fragment, one).getStringExtra("filePath"));
        // One green frame gives a file smaller than the two-frame first GIF, so frames from the
        // earlier pick are not carried over.
        assertTrue(second.length() < gif.length());
    }

    @Test
    public void aGifThatCannotBeWrittenIsNotShownAsMade() throws Exception {
        // a file where the Gif folder should be, so the GIF cannot be written
        File gifFolder = new File(Environment.getExternalStorageDirectory(), "biaoqingdaquan/Gif");
        gifFolder.getParentFile().mkdirs();
        assertTrue(gifFolder.createNewFile());
        FragmentCreate fragment = new FragmentCreate();
        UiTestSupport.Host host = UiTestSupport.host(fragment);
        ArrayList<ImageFile> files = new ArrayList<>();
        files.add(new ImageFile(UiTestSupport.picture("red.png", 0xffff0000, 40).getAbsolutePath()));
        fragment.mGifPictureImage.performClick();
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ResultPickImage", files));
        waitFor(() -> "Gif生成失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress indicator must be gone as well.
        assertFalse(host.isProgressShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
