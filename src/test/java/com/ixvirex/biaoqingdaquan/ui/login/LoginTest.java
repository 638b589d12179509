/*
 * Robolectric tests of sign-up, account login, password change and QQ and WeChat login, all
 * against the cloud stub from CloudTest. They check the screens' toasts and result codes and the
 * "_User" rows left in the stub. The helpers drive the UI as a user would: click drains the main
 * looper after the tap, and waitForToast and waitForFinish poll until a toast or a finish shows
 * up, for work that is not done when the click returns. Child screens are built from the intent
 * their parent recorded. Their result is then handed back with receiveResult, and the parent must
 * finish with LOGIN_SUCCESS.
 */
package com.ixvirex.biaoqingdaquan.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.UiTestSupport;
import com.ixvirex.biaoqingdaquan.ui.mine.SettingActivity;
import com.ixvirex.biaoqingdaquan.wxapi.WXEntryActivity;
import com.ixvirex.sdk.core.DroiUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends CloudTest {

    /** Taps the field (so it has the focus, as when the user types) and types the text. */
    private static void type(Activity activity, int id, String text) {
        EditText edit = (EditText) activity.findViewById(id);
        shadowOf(activity).setCurrentFocus(edit);
        edit.setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the main looper runs the work the click posted, so toasts and finish() calls
        // made on the main thread are visible as soon as click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String string(int id) {
        // Expected toast text is read from the app's own resources, so the tests follow whatever
        // the string resources say.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Only the latest toast is compared, so a matching toast followed by a different one does not
     * end the wait.
     */
    private static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void waitForFinish(final Activity activity) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Scans every "_User" row in the stub and returns the first whose userId matches, or null when
     * none does; the refused-password test relies on the null.
     */
    private static JSONObject user(String userId) {
        for (JSONObject row : rows("_User")) {
            if (userId.equals(row.optString("userId"))) {
                return row;
            }
        }
        return null;
    }

    /** LoginActivity -> account login, as the user does it; returns the account screen. */
    private static AccountLoginActivity accountLogin(LoginActivity login, String name, String password) {
        click(login, R.id.login_account);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        AccountLoginActivity account = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup().get();
        type(account, R.id.login_user_name, name);
        type(account, R.id.login_user_password, password);
        click(account, R.id.login_user_button);
        return account;
    }

    @Test
    public void registerRefusesTakenName() {
        UiTestSupport.signUp("taken");
        // signUp leaves the new user signed in. Logging out first means the name exists in the
        // stub while no one is signed in.
        DroiUser.getCurrentUser().logout();

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.login_register);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(register, R.id.register_user_name, "taken");
        type(register, R.id.register_user_password, "secret1");
        type(register, R.id.register_user_password_again, "secret1");
        click(register, R.id.register_user_button);
        // A taken name is refused with a toast, and the screen stays open so the form can be sent
        // again.
        waitForToast(string(R.string.register_same_user));
        assertFalse(register.isFinishing());

        // Only the name changes here; both password fields still hold "secret1" from before.
        type(register, R.id.register_user_name, "newbie");
        click(register, R.id.register_user_button);
        waitForFinish(register);
        assertEquals(RegisterActivity.REGISTER_SUCCESS, shadowOf(register).getResultCode());
        // The new "_User" row gets this fixed nickname as userName, while the chosen name is
        // stored as userId.
        assertEquals("神的圣斗士", user("newbie").optString("userName"));
        UserBean current = DroiUser.getCurrentUser(UserBean.class);
        assertEquals("newbie", current.getUserId());
        assertFalse(current.isAnonymous());

        // receiveResult passes the register result to LoginActivity's onActivityResult, which must
        // then finish with its own LOGIN_SUCCESS.
        shadowOf(login).receiveResult(intent, RegisterActivity.REGISTER_SUCCESS, null);
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.LOGIN_SUCCESS, shadowOf(login).getResultCode());
    }

    @Test
    public void emptyOrMismatchedPasswordIsRefused() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.register_user_name, "dave");
        // With only a name typed, the empty password is refused before any other check.
        click(register, R.id.register_user_button);
        assertEquals(string(R.string.password_is_null), ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_user_password, "secret1");
        type(register, R.id.register_user_password_again, "secret2");
        click(register, R.id.register_user_button);
        assertEquals(string(R.string.password_not_eques), ShadowToast.getTextOfLatestToast());

        // The two new passwords differ, and the screen refuses them with a toast right after the
        // click, without a wait.
        ModifyPwdActivity modify = Robolectric.setupActivity(ModifyPwdActivity.class);
        type(modify, R.id.old_pwd, "secret1");
        type(modify, R.id.new_pwd, "secret2");
        type(modify, R.id.new_pwd_again, "secret3");
        click(modify, R.id.modify_btn);
        assertEquals("两次输入新密码不一致", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Even after draining the looper, no "dave" row exists, so none of the refused input
        // reached the stub.
        assertEquals(null, user("dave"));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void accountLoginGivesItsMessagesAndSucceeds() {
        UiTestSupport.signUp("erin");
        DroiUser.getCurrentUser().logout();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);

        // A wrong password and an unknown name each get their own toast, and after both the
        // current user is still anonymous.
        accountLogin(login, "erin", "wrong!");
        waitForToast(string(R.string.login_password_fail));
        accountLogin(login, "nobody", "secret");
        waitForToast(string(R.string.login_no_user));
        assertTrue(DroiUser.getCurrentUser().isAnonymous());

        AccountLoginActivity account = accountLogin(login, "erin", "secret");
        waitForFinish(account);
        assertEquals(AccountLoginActivity.LOGIN_SUCCESS, shadowOf(account).getResultCode());
        UserBean current = DroiUser.getCurrentUser(UserBean.class);
        assertEquals("erin", current.getUserId());
        assertFalse(current.isAnonymous());

        // receiveResult matches this intent against the ones LoginActivity started for result, so
        // it carries the same component as the intent accountLogin followed.
        shadowOf(login).receiveResult(new Intent(login, AccountLoginActivity.class), AccountLoginActivity.LOGIN_SUCCESS, null);
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.LOGIN_SUCCESS, shadowOf(login).getResultCode());

        // The finished account screen's views still respond, so its forgotten-password link is
        // checked here to start ResetPwdActivity.
        click(account, R.id.forget_pwd);
        assertEquals(ResetPwdActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqLogin() {
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // QQ login opens no second activity in this test: LoginActivity itself finishes, with a
        // "QQLogin" extra set to true in its result.
        click(login, R.id.login_qq);
        waitForFinish(login);
        assertEquals(LoginActivity.LOGIN_SUCCESS, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("QQLogin", false));

        UserBean current = DroiUser.getCurrentUser(UserBean.class);
        assertTrue(current.isAuthorized() && !current.isAnonymous());
        // The stub's user row records the QQ authorization under "_OAuth", and the "isThirdLoaded"
        // preference is set to true.
        JSONObject row = cloud().row("_User", current.getObjectId());
        assertTrue(row.optJSONObject("_OAuth").has("QQ"));
        assertTrue(login.getSharedPreferences("isThirdLoaded", Context.MODE_PRIVATE).getBoolean("isThirdLoaded", false));
    }

    @Test
    public void weChatLogin() {
        // A bare package named for WeChat is installed in the shadow package manager before the
        // login screen opens.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.login_wx);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        // The entry screen is started for result with "type" 1; the default of 0 would mean the
        // extra was missing.
        assertEquals(1, intent.getIntExtra("type", 0));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        waitForFinish(entry);
        assertEquals(WXEntryActivity.WX_LOGIN_SUCCESS, shadowOf(entry).getResultCode());

        UserBean current = DroiUser.getCurrentUser(UserBean.class);
        assertTrue(current.isAuthorized() && !current.isAnonymous());
        assertTrue(cloud().row("_User", current.getObjectId()).optJSONObject("_OAuth").has("Weixin"));

        // LoginActivity stays open until the entry screen's result is delivered to it.
        assertFalse(login.isFinishing());
        shadowOf(login).receiveResult(intent, WXEntryActivity.WX_LOGIN_SUCCESS, null);
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.LOGIN_SUCCESS, shadowOf(login).getResultCode());
    }

    /**
     * Runs one third-party sign-in on a new LoginActivity. For WeChat it builds WXEntryActivity
     * from the started intent and waits for that screen to finish; for QQ it waits on
     * LoginActivity itself.
     */
    private static void signIn(int button) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, button);
        Activity last = login;
        if (button == R.id.login_wx) {
            Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
            last = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        }
        waitForFinish(last);
    }

    @Test
    public void aSecondQQOrWeChatSignInKeepsTheNameWhenTheProfileCannotBeRead() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // For each button: sign in, rename, save, log out and sign in again. The second sign-in
        // must leave the saved name in the same "_User" row.
        for (int button : new int[]{R.id.login_qq, R.id.login_wx}) {
            signIn(button);
            UserBean user = DroiUser.getCurrentUser(UserBean.class);
            // The button id is part of the name, so the two rounds write names that differ.
            user.setUserName("Name" + button);
            assertTrue(user.save().isOk());
            user.logout();
            signIn(button);
            assertEquals("Name" + button, cloud().row("_User", DroiUser.getCurrentUser().getObjectId()).optString("userName"));
        }
    }

    @Test
    public void changePasswordThenLoginWithTheNewOne() {
        UiTestSupport.signUp("frank");
        // The setting screen is opened while frank is signed in; its password entry starts
        // ModifyPwdActivity.
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(setting, R.id.password);
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        type(modify, R.id.old_pwd, "secret");
        type(modify, R.id.new_pwd, "secret2");
        type(modify, R.id.new_pwd_again, "secret2");
        click(modify, R.id.modify_btn);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // A successful change finishes the screen at once and signs the user out, so the login
        // below starts anonymous.
        assertTrue(modify.isFinishing());
        assertTrue(DroiUser.getCurrentUser().isAnonymous());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        accountLogin(login, "frank", "secret");
        // The old password now fails; only the new one logs in.
        waitForToast(string(R.string.login_password_fail));
        AccountLoginActivity account = accountLogin(login, "frank", "secret2");
        waitForFinish(account);
        assertEquals("frank", DroiUser.getCurrentUser(UserBean.class).getUserId());
    }
}
