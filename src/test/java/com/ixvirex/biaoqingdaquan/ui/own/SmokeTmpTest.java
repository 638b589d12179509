package com.ixvirex.biaoqingdaquan.ui.own;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.UiTestSupport;
import com.ixvirex.biaoqingdaquan.ui.login.BindPhoneActivity;
import com.ixvirex.biaoqingdaquan.ui.login.ResetPwdActivity;
import com.ixvirex.biaoqingdaquan.ui.mine.NickNameActivity;
import com.ixvirex.sdk.core.DroiUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class SmokeTmpTest extends CloudTest {
    void clickAll(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent i = shadowOf(a).getNextStartedActivity();
            System.out.println("click " + a.getResources().getResourceEntryName(id) + " -> " + (i == null ? null : i.getComponent()) + " toast=" + ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void smoke() throws Exception {
        UiTestSupport.signUp("zed");
        SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
        clickAll(s, R.id.help_relative, R.id.recommend_relative, R.id.lead_relative, R.id.instruction_relative, R.id.support_relative, R.id.cache_relative, R.id.update_relative, R.id.about_relative);
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        System.out.println("version " + ((TextView) about.findViewById(R.id.version_text)).getText());
        InstructionActivity ins = Robolectric.setupActivity(InstructionActivity.class);
        System.out.println("ins " + ((TextView) ins.findViewById(R.id.text_qq)).getText());
        com.ixvirex.biaoqingdaquan.ui.mine.SettingActivity ms = Robolectric.setupActivity(com.ixvirex.biaoqingdaquan.ui.mine.SettingActivity.class);
        System.out.println("float " + ((TextView) ms.findViewById(R.id.float_state)).getText());
        clickAll(ms, R.id.about, R.id.float_win_layout, R.id.feedback, R.id.update, R.id.recommend, R.id.message);
        Robolectric.setupActivity(ResetPwdActivity.class);
        BindPhoneActivity bp = Robolectric.setupActivity(BindPhoneActivity.class);
        ((TextView) bp.findViewById(R.id.phone_edit)).setText("13800000000");
        clickAll(bp, R.id.send_code_btn);
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("bind toast " + ShadowToast.getTextOfLatestToast() + " codes " + rows("_PhoneCode"));
        NickNameActivity nn = Robolectric.buildActivity(NickNameActivity.class, new Intent().putExtra("nick", "old")).setup().get();
        ((TextView) nn.findViewById(R.id.nick_name)).setText("newnick");
        nn.findViewById(R.id.title_right_text).performClick();
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("nick finishing " + nn.isFinishing() + " " + cloud().row("_User", DroiUser.getCurrentUser().getObjectId()).optString("userName"));
        SettingActivity s2 = Robolectric.setupActivity(SettingActivity.class);
        s2.findViewById(R.id.login_out).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("own logout finishing " + s2.isFinishing() + " anon " + DroiUser.getCurrentUser().isAnonymous());
    }
}
