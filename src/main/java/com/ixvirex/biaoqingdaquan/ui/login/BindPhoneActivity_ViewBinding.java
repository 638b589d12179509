/*
 * Binds BindPhoneActivity's phone field and send button from a source view and wires the button to
 * the activity's doClick. unbind clears both fields and the button's listener.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Keeps the send button so unbind can detach its listener after the activity's fields are
   * cleared.
   */
  private View view2131689605;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    // The message names both the field and the method, so a missing id reports every use of the
    // view.
    view = Utils.findRequiredView(source, R.id.send_code_btn, "field 'sendBtn' and method 'doClick'");
    target.sendBtn = Utils.castView(view, R.id.send_code_btn, "field 'sendBtn'", Button.class);
    view2131689605 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so rapid taps
    // reach doClick once.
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
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.sendBtn = null;

    // Removing the listener breaks its reference to the activity, which the anonymous class holds
    // through target.
    view2131689605.setOnClickListener(null);
    view2131689605 = null;
  }
}
