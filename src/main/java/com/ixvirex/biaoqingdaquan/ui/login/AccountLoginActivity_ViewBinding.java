/*
 * Generated ButterKnife binding that fills the login activity's five view fields from a source
 * view. It routes clicks on the login button, the eye icon and the forgot-password text to the
 * activity's single doClick handler. The three clickable views are kept in fields so that unbind
 * can detach their listeners. unbind clears the activity's view fields and listeners, and a second
 * call throws.
 */
package com.ixvirex.biaoqingdaquan.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  private AccountLoginActivity target;

  /**
   * Holds the login button so that unbind can remove its listener; the next two fields do the same
   * for the eye icon and the forgot-password text.
   */
  private View view2131689632;

  private View view2131689631;

  private View view2131689633;

  @UiThread
  public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.login_user_name, "field 'mUserName'", EditText.class);
    target.mUserPassword = Utils.findRequiredViewAsType(source, R.id.login_user_password, "field 'mUserPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_user_button, "field 'mUserLoginButton' and method 'doClick'");
    target.mUserLoginButton = Utils.castView(view, R.id.login_user_button, "field 'mUserLoginButton'", Button.class);
    view2131689632 = view;
    // The library's debouncing listener filters rapid repeat taps before it forwards the view to
    // doClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_pwd_hide, "field 'mLoginPwdHide' and method 'doClick'");
    target.mLoginPwdHide = Utils.castView(view, R.id.login_pwd_hide, "field 'mLoginPwdHide'", ImageView.class);
    view2131689631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'doClick'");
    target.forgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
    view2131689633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as cleared, so any later unbind hits the check above and
    // throws.
    this.target = null;

    target.mUserName = null;
    target.mUserPassword = null;
    target.mUserLoginButton = null;
    target.mLoginPwdHide = null;
    target.forgetPwd = null;

    // Removing the listeners drops their hold on the activity, because each anonymous listener
    // captures target.
    view2131689632.setOnClickListener(null);
    view2131689632 = null;
    view2131689631.setOnClickListener(null);
    view2131689631 = null;
    view2131689633.setOnClickListener(null);
    view2131689633 = null;
  }
}
