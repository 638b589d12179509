package com.ixvirex.biaoqingdaquan.ui.login;

import android.os.Looper;
import android.widget.EditText;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.UiTestSupport;
import com.ixvirex.sdk.core.DroiUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class DbgTest extends CloudTest {
    @Test
    public void dbg() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) { System.out.println("UNCAUGHT " + t); e.printStackTrace(System.out); }
        });
        UiTestSupport.signUp("erin");
        DroiUser.getCurrentUser().logout();
        AccountLoginActivity a = Robolectric.setupActivity(AccountLoginActivity.class);
        EditText n = (EditText) a.findViewById(R.id.login_user_name);
        n.requestFocus(); n.setText("erin");
        EditText p = (EditText) a.findViewById(R.id.login_user_password);
        p.requestFocus(); p.setText("secret");
        System.out.println("focus " + a.getCurrentFocus() + " rf=" + p.requestFocus() + " f=" + p.isFocusable() + " ftm=" + p.isFocusableInTouchMode() + " tm=" + p.isInTouchMode() + " w=" + p.getWidth() + "x" + p.getHeight() + " laid=" + p.isLaidOut() + " att=" + p.isAttachedToWindow() + " hf=" + p.hasFocus() + " root=" + p.getRootView() + " dec=" + a.getWindow().getDecorView() + " decfocus=" + a.getWindow().getDecorView().findFocus() + " dfd=" + ((android.view.ViewGroup)a.getWindow().getDecorView()).getDescendantFocusability());
        a.findViewById(R.id.login_user_button).performClick();
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30); }
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " finishing " + a.isFinishing() + " user " + DroiUser.getCurrentUser().isAnonymous());
    }
}
