/*
 * Binds ModifyPwdActivity's views and click handler from a root view. The three password fields
 * and the button are looked up by id and stored on the activity's fields. Button clicks reach the
 * activity's doClick through ButterKnife's debouncing listener. unbind reverses this by nulling
 * the fields and removing the listener, and it may be called only once.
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

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View modifyBtnView;

  /**
   * Uses the window's decor view as the root, so this must run after the activity's content view
   * is set.
   */
  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'oldPwd'", EditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'newPwd'", EditText.class);
    target.newPwdAgain = Utils.findRequiredViewAsType(source, R.id.new_pwd_again, "field 'newPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_btn, "field 'modifyBtn' and method 'doClick'");
    target.modifyBtn = Utils.castView(view, R.id.modify_btn, "field 'modifyBtn'", Button.class);
    // The button view is kept separately so unbind can remove its listener after the activity's
    // fields are cleared.
    modifyBtnView = view;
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
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest is what makes a second unbind throw.
    this.target = null;

    target.oldPwd = null;
    target.newPwd = null;
    target.newPwdAgain = null;
    target.modifyBtn = null;

    modifyBtnView.setOnClickListener(null);
    modifyBtnView = null;
  }
}
