/*
 * Robolectric tests of the "mine" area against the cloud stub: my packs, my published packs,
 * profile editing, cache cleaning and logout. Rows are seeded with putRow, and screens are either
 * hosted as fragments or started as activities. Results are then read back from the stub's "_User"
 * and "_File" rows. click drains the main looper after each tap, and waitFor polls for lists that
 * are filled by loads ending later.
 */
package com.ixvirex.biaoqingdaquan.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.UiTestSupport;
import com.ixvirex.biaoqingdaquan.util.DataCleanManager;
import com.ixvirex.cloudstub.CloudServer;
import com.ixvirex.sdk.core.DroiUser;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.filter.entity.ImageFile;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends CloudTest {

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Seeds an enabled ("status" true) "dt_smiley_package" row whose fileUrl is a JSON array
     * string of image URLs, with an author link to a "_User" objectId, and returns the new row's
     * id.
     */
    private static String pack(String title, String fileUrl, boolean publish, String author) {
        return putRow("dt_smiley_package", json("title", title, "fileUrl", fileUrl, "status", true,
                "isPublish", publish, "author", link("_User", author)));
    }

    @Test
    public void minePageShowsMyPacksAndMyPublishedPacks() {
        UserBean me = UiTestSupport.signUp("gina");
        me.setUserName("Gina");
        assertTrue(me.save().isOk());
        String other = putRow("_User", json("userId", "other", "userName", "Other"));
        // Four packs: three by gina (published, private, and published with no images) and one by
        // another user.
        pack("Mine published", "[\"http://img.example/1.gif\"]", true, me.getObjectId());
        pack("Mine private", "[\"http://img.example/2.gif\",\"http://img.example/3.gif\"]", false, me.getObjectId());
        pack("Mine empty", "[]", true, me.getObjectId());
        pack("Not mine", "[\"http://img.example/4.gif\"]", true, other);

        final FragmentMine mine = new FragmentMine();
        UiTestSupport.host(mine);
        final FragmentMySmileyPackage packs = (FragmentMySmileyPackage) mine.mFragmentList.get(0);
        final FragmentMyPublish published = (FragmentMyPublish) mine.mFragmentList.get(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Of gina's two published packs, only the one with images reaches the published
                // adapter, giving 1 item. The my-packs bean list holds 2 (checked below) while its
                // wrapper reports 3, so the wrapper adds one item of its own.
                return packs.mHeaderAndFooterWrapper != null && packs.mHeaderAndFooterWrapper.getItemCount() == 3
                        && published.mMultiItemTypeAdapter != null && published.mMultiItemTypeAdapter.getItemCount() == 1;
            }
        });
        assertEquals("Gina", mine.mNameText.getText().toString());
        // back from an account (not QQ) login: the user's own name stays
        mine.onActivityResult(FragmentMine.GO_TO_LOGIN, 200, null);
        assertEquals("Gina", mine.mNameText.getText().toString());
        assertEquals("Mine published", published.mSmileyPackageBeanList.get(0).getTitle());
        assertEquals(View.GONE, published.mNoLoadedLinear.getVisibility());
        assertEquals(2, packs.mSmileyPackageBeanList.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(packs.mSmileyPackageBeanList.get(i).getTitle().startsWith("Mine "));
        }
    }

    @Test
    public void myPublishedGridIsHiddenWhenItsListIsEmptiedAfterLogoutOrAFailedLoad() {
        // The pack is seeded under judy, who stays signed in while the fragment is hosted on its
        // own in the test Host activity.
        pack("Mine published", "[\"http://img.example/1.gif\"]", true, UiTestSupport.signUp("judy").getObjectId());
        final FragmentMyPublish published = new FragmentMyPublish();
        ActivityController<UiTestSupport.Host> host = Robolectric.buildActivity(UiTestSupport.Host.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(R.id.activity_container, published).commitNow();
        waitFor(() -> published.mRecyclerView.getChildCount() == 1);

        DroiUser.getCurrentUser().logout();
        // Pausing and resuming reloads the list; with no user signed in, the grid is hidden.
        host.pause().resume();
        assertEquals(View.GONE, published.mRecyclerView.getVisibility());

        // Signing kim up means the next resume loads kim's single pack, and the hidden grid must
        // show it again.
        pack("Kim's", "[\"http://img.example/2.gif\"]", true, UiTestSupport.signUp("kim").getObjectId());
        host.pause().resume();
        waitFor(() -> published.mSmileyPackageBeanList.size() == 1 && published.mRecyclerView.getChildCount() == 1);
        // With the stub stopped, the next load fails, and the list is emptied and the grid hidden
        // once more.
        CloudServer.stop();
        host.pause().resume();
        waitFor(() -> published.mSmileyPackageBeanList.isEmpty());
        assertEquals(View.GONE, published.mRecyclerView.getVisibility());
    }

    @Test
    public void personalInfoSavesAvatarNicknameGenderAndBirthday() throws Exception {
        UserBean me = UiTestSupport.signUp("ivan");
        File picture = UiTestSupport.picture("avatar.png", 0xff3366cc, 200);
        PersonalInfoActivity info = Robolectric.setupActivity(PersonalInfoActivity.class);

        click(info.findViewById(R.id.head_img_layout));
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageFile> picked = new ArrayList<>();
        picked.add(new ImageFile(picture.getAbsolutePath()));
        // The picked image comes back as a "ResultPickImage" parcelable list, the form the screen
        // reads after ImagePickActivity.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickImage", picked));

        click(info.findViewById(R.id.nick_name_layout));
        AlertDialog nickDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nickDialog.findViewById(R.id.input_nickname)).setText("Neo");
        click(nickDialog.findViewById(R.id.confirm));

        click(info.findViewById(R.id.gender_female));

        click(info.findViewById(R.id.birthday_layout));
        DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March, and the row below stores
        // "1990-3-5" without zero padding.
        dateDialog.updateDate(1990, 2, 5);
        click(dateDialog.getButton(DialogInterface.BUTTON_POSITIVE));

        final Activity activity = info;
        // title_right_text saves the profile; the screen finishes with result code 201 once the
        // save completes, hence the wait.
        click(info.findViewById(R.id.title_right_text));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(201, shadowOf(info).getResultCode());
        JSONObject row = cloud().row("_User", me.getObjectId());
        assertEquals("Neo", row.getString("userName"));
        // Choosing gender_female stores gender 1.
        assertEquals(1, row.getInt("gender"));
        assertEquals("1990-3-5", row.getString("birthday"));
        // The avatar upload is the only "_File" row created, and its uri becomes headImgUrl.
        assertEquals(1, rows("_File").size());
        assertEquals(rows("_File").get(0).getString("uri"), row.getString("headImgUrl"));
    }

    @Test
    public void settingsShowAndCleanTheCacheSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cached = new File(context.getCacheDir(), "cached.bin");
        FileOutputStream out = new FileOutputStream(cached);
        // Writing 300 KiB into the cache directory makes sure the total shown before cleaning
        // differs from the one after.
        out.write(new byte[300 * 1024]);
        out.close();
        // The expected label is taken from DataCleanManager itself before the screen opens, so the
        // test does not depend on its size format.
        String size = DataCleanManager.getTotalCacheSize(context);

        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        TextView cleanText = (TextView) setting.findViewById(R.id.clean_text);
        assertEquals(size, cleanText.getText().toString());
        click(setting.findViewById(R.id.clean));
        assertFalse(cached.exists());
        assertNotEquals(size, cleanText.getText().toString());
        assertEquals(DataCleanManager.getTotalCacheSize(context), cleanText.getText().toString());
    }

    @Test
    public void logout() {
        UiTestSupport.signUp("hank");
        final SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.logout).getVisibility());
        click(setting.findViewById(R.id.logout));
        // Logout asks for confirmation first. The success toast may arrive after the positive
        // button's click returns, so the test waits for it.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        final String done = setting.getString(R.string.login_out_success);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After logout, both the logout and the password entries are hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.logout).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.password).getVisibility());
        assertTrue(DroiUser.getCurrentUser().isAnonymous());
    }
}
