/*
 * Binds RegisterActivity's name, password and confirm fields and its register button from a root
 * view, storing each one on the activity. Button clicks reach the activity's doClick through
 * ButterKnife's debouncing listener. unbind nulls those four fields and removes the listener, and
 * a second call throws because the first one clears target.
 */
package com.ixvirex.biaoqingdaquan.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View registerButtonView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mRegisterName = Utils.findRequiredViewAsType(source, R.id.register_user_name, "field 'mRegisterName'", EditText.class);
    target.mRegisterPassword = Utils.findRequiredViewAsType(source, R.id.register_user_password, "field 'mRegisterPassword'", EditText.class);
    // The button is looked up once as a plain view, kept for unbind, and then cast to Button for
    // the field.
    view = Utils.findRequiredView(source, R.id.register_user_button, "field 'mRegisterButton' and method 'doClick'");
    target.mRegisterButton = Utils.castView(view, R.id.register_user_button, "field 'mRegisterButton'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The confirm field that checkPwd reads in the activity; a layout without this id makes
    // binding fail here.
    target.passwordAgain = Utils.findRequiredViewAsType(source, R.id.register_user_password_again, "field 'passwordAgain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegisterName = null;
    target.mRegisterPassword = null;
    target.mRegisterButton = null;
    target.passwordAgain = null;

    // Removing the listener stops the view from calling into the released activity.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
