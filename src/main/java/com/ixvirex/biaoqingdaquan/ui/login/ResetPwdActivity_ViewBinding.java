/*
 * Connects ResetPwdActivity's three password fields and its modify button to views in the layout,
 * and sends button clicks to the activity's doClick through a debouncing listener. unbind undoes
 * this exactly once: it clears the fields and the listener, and any later call throws.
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

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View view2131689690;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // The single-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and it
    // quotes the field name in the message.
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'oldPwd'", EditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'newPwd'", EditText.class);
    target.newPwdAgain = Utils.findRequiredViewAsType(source, R.id.new_pwd_again, "field 'newPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_btn, "field 'modifyBtn' and method 'doClick'");
    target.modifyBtn = Utils.castView(view, R.id.modify_btn, "field 'modifyBtn'", Button.class);
    // The button is kept so that unbind can detach its listener after the target's fields are
    // cleared.
    view2131689690 = view;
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
    ResetPwdActivity target = this.target;
    // target is nulled just below, so any repeated unbind stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwd = null;
    target.newPwd = null;
    target.newPwdAgain = null;
    target.modifyBtn = null;

    view2131689690.setOnClickListener(null);
    view2131689690 = null;
  }
}
