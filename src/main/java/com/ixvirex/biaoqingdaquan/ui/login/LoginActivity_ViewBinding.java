/*
 * Binds LoginActivity's five clickable views and its terms text from a source view. Each clickable
 * view is looked up once and cast to its field's class. It is then stored both in the activity's
 * field and in a private field here, and given a debouncing listener that forwards the clicked
 * view to the one doClick method. unbind nulls the six activity fields, then strips the listeners
 * through the private copies.
 */
package com.ixvirex.biaoqingdaquan.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The five private view fields keep each clickable view reachable for unbind, independent of the
   * activity's fields.
   */
  private View view2131689617;

  private View view2131689618;

  private View view2131689619;

  private View view2131689620;

  private View view2131689615;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView split the lookup so one view can both fill the field and take
    // the listener. The message names both uses for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'loginQQ' and method 'doClick'");
    target.loginQQ = Utils.castView(view, R.id.login_qq, "field 'loginQQ'", LinearLayout.class);
    view2131689617 = view;
    // All five listeners call the same doClick and pass the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "field 'loginWX' and method 'doClick'");
    target.loginWX = Utils.castView(view, R.id.login_wx, "field 'loginWX'", LinearLayout.class);
    view2131689618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_account, "field 'loginAccount' and method 'doClick'");
    target.loginAccount = Utils.castView(view, R.id.login_account, "field 'loginAccount'", LinearLayout.class);
    view2131689619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'doClick'");
    target.loginRegister = Utils.castView(view, R.id.login_register, "field 'loginRegister'", LinearLayout.class);
    view2131689620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'doClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view2131689615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The terms text gets no listener, so unbind only clears its field.
    target.serviceTermText = Utils.findRequiredViewAsType(source, R.id.service_term, "field 'serviceTermText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind throws at the check above.
    this.target = null;

    target.loginQQ = null;
    target.loginWX = null;
    target.loginAccount = null;
    target.loginRegister = null;
    target.close = null;
    target.serviceTermText = null;

    // Each listener is removed before its private field is nulled, since that field is the only
    // reference to the view left here.
    view2131689617.setOnClickListener(null);
    view2131689617 = null;
    view2131689618.setOnClickListener(null);
    view2131689618 = null;
    view2131689619.setOnClickListener(null);
    view2131689619 = null;
    view2131689620.setOnClickListener(null);
    view2131689620 = null;
    view2131689615.setOnClickListener(null);
    view2131689615 = null;
  }
}
