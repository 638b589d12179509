/*
 * Robolectric tests of UploadSmileyPackageActivity, which publishes a titled pack of pictures as a
 * dt_smiley_package row. open() starts the activity with a "title" extra, taps the image view to
 * launch a picker, and feeds the chosen files back as an activity result under "ResultPickImage".
 * The tests then tap title_right_icon and check the saved row and the bytes of each uploaded file.
 * They also check that a double tap publishes once, and that a failed upload or an empty title
 * shows a toast and leaves the activity open.
 */
package com.ixvirex.biaoqingdaquan.ui.base;

import android.app.Activity;
import android.content.Intent;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.UiTestSupport;
import com.vincent.filepicker.filter.entity.ImageFile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadSmileyPackageActivityTest extends CloudTest {

    /**
     * The result is delivered against the intent the image tap started, so mImageView must launch
     * an activity; with no pictures the result list is empty.
     */
    private static UploadSmileyPackageActivity open(String title, File... pictures) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadSmileyPackageActivity.class)
                .putExtra("title", title);
        UploadSmileyPackageActivity activity = Robolectric.buildActivity(UploadSmileyPackageActivity.class, intent)
                .setup().get();
        activity.mImageView.performClick();
        ArrayList<ImageFile> files = new ArrayList<>();
        for (File picture : pictures) {
            files.add(new ImageFile(picture.getAbsolutePath()));
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ResultPickImage", files));
        return activity;
    }

    @Test
    public void uploadSavesAPackWithItsPicturesUrls() throws Exception {
        UserBean me = UiTestSupport.signUp("tom");
        File red = UiTestSupport.picture("red.png", 0xffff0000, 16);
        File blue = UiTestSupport.picture("blue.png", 0xff0000ff, 16);
        final UploadSmileyPackageActivity activity = open("猫咪", red, blue);
        assertEquals("猫咪", activity.mTitleEdit.getText().toString());
        // Two picked pictures give a grid count of three, one more than the pictures.
        assertEquals(3, activity.mGridView.getAdapter().getCount());
        activity.mKeyEdit.setText("猫");
        // Tapping mPostText adds the key typed in mKeyEdit; the saved row later shows it with a
        // trailing comma.
        activity.mPostText.performClick();

        activity.findViewById(R.id.title_right_icon).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows("dt_smiley_package").size() == 1 && activity.isFinishing();
            }
        });
        JSONObject row = rows("dt_smiley_package").get(0);
        assertEquals("猫咪", row.getString("title"));
        assertEquals("猫,", row.getString("key"));
        assertEquals(0, row.getInt("type"));
        // The author is stored as a nested object whose _Id is the signed-up user's object id.
        assertEquals(me.getObjectId(), row.getJSONObject("author").getString("_Id"));
        JSONArray urls = new JSONArray(row.getString("fileUrl"));
        assertEquals(2, urls.length());
        // each URL names an uploaded file holding the picked picture's bytes
        for (int i = 0; i < 2; i++) {
            String url = urls.getString(i);
            // The file id is the first path segment after the cloud's "/droi/files/v2/" prefix;
            // for example base + "/droi/files/v2/abc/red.png" gives "abc".
            String fileId = url.substring((cloud().getUrl() + "/droi/files/v2/").length()).split("/")[0];
            // URLs keep the pick order: the first holds red's bytes and the second blue's.
            assertTrue(Arrays.equals(Files.readAllBytes((i == 0 ? red : blue).toPath()), cloud().file(fileId)));
        }
    }

    @Test
    public void aSecondTapWhileUploadingPublishesOnce() throws Exception {
        UiTestSupport.signUp("tom");
        UploadSmileyPackageActivity activity = open("猫咪", UiTestSupport.picture("red.png", 0xffff0000, 16));
        // Two taps before the first upload ends; only one row may be saved.
        activity.findViewById(R.id.title_right_icon).performClick();
        activity.findViewById(R.id.title_right_icon).performClick();
        // Waits until the activity finishes and no live thread has a frame in the inner MyThread
        // class, so a late second upload cannot add a row after the count is checked.
        waitFor(() -> activity.isFinishing() && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays
                .stream(t.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("UploadSmileyPackageActivity$MyThread"))));
        assertEquals(1, rows("dt_smiley_package").size());
    }

    @Test
    public void anUploadThatSavesNothingIsNotReportedAsDone() throws Exception {
        UiTestSupport.signUp("tom");
        File red = UiTestSupport.picture("red.png", 0xffff0000, 16);
        UploadSmileyPackageActivity activity = open("猫咪", red);
        // Deleting the picked file after picking makes its upload fail, so nothing is saved and
        // the failure toast is expected.
        red.delete();
        activity.findViewById(R.id.title_right_icon).performClick();
        waitFor(() -> "上传表情包失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows("dt_smiley_package").isEmpty());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void anEmptyTitleIsRefused() throws Exception {
        UiTestSupport.signUp("tom");
        UploadSmileyPackageActivity activity = open("", UiTestSupport.picture("red.png", 0xffff0000, 16));
        // The empty title is refused at once: the toast is read without waiting and no row is
        // written.
        activity.findViewById(R.id.title_right_icon).performClick();
        assertEquals("必须填写标题", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("dt_smiley_package").isEmpty());
        assertTrue(!activity.isFinishing());
    }
}
