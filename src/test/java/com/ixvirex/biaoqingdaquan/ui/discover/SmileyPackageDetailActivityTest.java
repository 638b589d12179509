/*
 * Robolectric tests of a pack's detail screen against the cloud stub. The screen is opened through
 * open() with a pack bean fetched by real query. Read-only mode is checked for showing pictures,
 * opening a big picture and saving by long press. Edit mode is checked for uploading picked
 * pictures, deleting selected ones, and dropping a failed upload. Server state is read back raw
 * through fileUrls, so the assertions see what the stub stores, not what the screen shows.
 */
package com.ixvirex.biaoqingdaquan.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.UiTestSupport;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.cloudstub.CloudServer;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import me.iwf.photopicker.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmileyPackageDetailActivityTest extends CloudTest {

    /**
     * Fetches the pack by _Id so the activity gets the bean exactly as the cloud returns it;
     * beans.get(0) throws if no row has that id. setup() takes the activity through create, start
     * and resume.
     */
    private static SmileyPackageDetailActivity open(String id, boolean showEdit) {
        DroiError error = new DroiError();
        List<SmileyPackageBean> beans = DroiQuery.Builder.newBuilder().query(SmileyPackageBean.class)
                .where(DroiCondition.cond("_Id", "EQ", id)).build().runQuery(error);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmileyPackageDetailActivity.class)
                .putExtra("showEdit", showEdit).putExtra("smileyPackageBean", beans.get(0));
        return Robolectric.buildActivity(SmileyPackageDetailActivity.class, intent).setup().get();
    }

    /**
     * Parses the fileUrl column stored in the stub as a JSON array, bypassing the app's own copy.
     */
    private static JSONArray fileUrls(String id) throws Exception {
        return new JSONArray(cloud().row("dt_smiley_package", id).getString("fileUrl"));
    }

    @Test
    public void detailShowsPicturesAndOpensOneBig() throws Exception {
        String a = UiTestSupport.cloudPicture("a", 0xffff0000);
        String b = UiTestSupport.cloudPicture("b", 0xff0000ff);
        // fileUrl is stored as JSON array text, in order a then b.
        String id = putRow("dt_smiley_package", json("title", "Pack", "fileUrl", new JSONArray(Arrays.asList(a, b)).toString(),
                "status", true, "isPublish", true));

        SmileyPackageDetailActivity detail = open(id, false);
        assertEquals(2, detail.mGridView.getAdapter().getCount());
        // Clicks the second cell, which is b.
        shadowOf(detail.mGridView).performItemClick(1);
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(BigPictureActivity.class.getName(), big.getComponent().getClassName());
        // The big-picture URL is b with the size suffix appended.
        assertEquals(b + "?imageView2/0/w/800", big.getStringExtra("fileUrl"));

        final BigPictureActivity bigPicture = Robolectric.buildActivity(BigPictureActivity.class, big).setup().get();
        // The load has reached the view once the image view holds a Glide bitmap drawable, or a
        // transition drawable wrapping one.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Drawable drawable = bigPicture.mImageView.getDrawable();
                return drawable instanceof GlideBitmapDrawable || drawable instanceof TransitionDrawable;
            }
        });
    }

    @Test
    public void editModeAddsAndDeletesPicturesOnTheServer() throws Exception {
        UserBean me = UiTestSupport.signUp("tom");
        String a = UiTestSupport.cloudPicture("a", 0xffff0000);
        String b = UiTestSupport.cloudPicture("b", 0xff0000ff);
        // The pack is authored by the signed-up user and has no isPublish field.
        final String id = putRow("dt_smiley_package", json("title", "Pack", "fileUrl", new JSONArray(Arrays.asList(a, b)).toString(),
                "status", true, "author", link("_User", me.getObjectId())));
        final SmileyPackageDetailActivity detail = open(id, true);

        // The add button starts the picker; the test answers with the result the picker would
        // send.
        detail.mAddLook.performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(UiTestSupport.picture("new.png", 0xff00ff00, 16).getAbsolutePath());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The wait needs both the third URL on the server and the progress dialog closed.
                return fileUrls(id).length() == 3 && !detail.isProgressShowing();
            }
        });
        String added = fileUrls(id).getString(2);
        // The uploaded URL must point at the stub server; the message shows the URL if it does
        // not.
        assertTrue(added, added.startsWith(cloud().getUrl() + "/"));
        assertEquals(3, detail.mGridView.getAdapter().getCount());

        // "编辑", select the first picture, then delete it
        detail.mRightText.performClick();
        // In edit mode a cell click selects it; cell 0 is a.
        shadowOf(detail.mGridView).performItemClick(0);
        detail.mDeleteText.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return fileUrls(id).length() == 2;
            }
        });
        // a is gone, and b and the upload stay in their order.
        assertEquals(new JSONArray(Arrays.asList(b, added)).toString(), fileUrls(id).toString());
        assertEquals(2, detail.mGridView.getAdapter().getCount());
    }

    @Test
    public void aLongPressAfterAnotherSavesItsOwnPicture() throws Exception {
        String a = UiTestSupport.cloudPicture("a", 0xffff0000);
        String b = UiTestSupport.cloudPicture("b", 0xff0000ff);
        SmileyPackageDetailActivity detail = open(putRow("dt_smiley_package", json("title", "Pack",
                "fileUrl", new JSONArray(Arrays.asList(a, b)).toString(), "status", true, "isPublish", true)), false);
        // The listener is called directly with a null view, first for cell 0, then for cell 1.
        AdapterView.OnItemLongClickListener longPress = detail.mGridView.getOnItemLongClickListener();
        longPress.onItemLongClick(detail.mGridView, null, 0, 0);
        // The first popup is dismissed so the second long press opens its own.
        detail.mSharePopupWindow.dismiss();
        longPress.onItemLongClick(detail.mGridView, null, 1, 1);
        // Util.isFastClick keeps the last tap of any test; a user taps one second after it.
        Util.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail.mSharePopupWindow.getContentView().findViewById(R.id.downloadImage).performClick();
        waitFor(() -> "图片保存在/biaoqingdaquan/Saved 目录下".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "biaoqingdaquan/Saved").listFiles();
        // Exactly one file is saved, and its first pixel has the value b was made with, so the
        // second press's picture is the one saved.
        assertEquals(1, saved.length);
        assertEquals(0xff0000ff, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(0, 0));
    }

    @Test
    public void picturesAddedInEditModeGetTheirCheckboxAndAFailedUploadIsLeftOut() throws Exception {
        UserBean me = UiTestSupport.signUp("tom");
        String a = UiTestSupport.cloudPicture("a", 0xffff0000);
        String b = UiTestSupport.cloudPicture("b", 0xff0000ff);
        final SmileyPackageDetailActivity detail = open(putRow("dt_smiley_package", json("title", "Pack",
                "fileUrl", new JSONArray(Arrays.asList(a, b)).toString(), "status", true,
                "author", link("_User", me.getObjectId()))), true);
        // Edit mode is turned on before adding, so new cells are bound with a checkbox.
        detail.mRightText.performClick();
        detail.mAddLook.performClick();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(UiTestSupport.picture("new.png", 0xff00ff00, 16).getAbsolutePath());
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        // the grid binds the added picture's cell, with its checkbox, while the upload runs
        View cell = detail.mGridView.getAdapter().getView(2, null, detail.mGridView);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.checkbox).getVisibility());
        waitFor(() -> !detail.isProgressShowing());

        // an upload that fails leaves its picture out, and the screen goes on
        CloudServer.stop();
        detail.mAddLook.performClick();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        waitFor(() -> !detail.isProgressShowing());
        // The count stays at three, so the failed picture was left out and the screen still
        // answers.
        assertEquals(3, detail.mGridView.getAdapter().getCount());
    }
}
