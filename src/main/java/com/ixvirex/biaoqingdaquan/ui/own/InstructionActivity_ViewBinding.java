/*
 * Holds InstructionActivity while its text_qq and text_wechat views are bound to mTextQQ and
 * mTextWeChat, and drops all three references in unbind.
 */
package com.ixvirex.biaoqingdaquan.ui.own;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class InstructionActivity_ViewBinding implements Unbinder {
  private InstructionActivity target;

  @UiThread
  public InstructionActivity_ViewBinding(InstructionActivity target) {
    // Searches from the window's decor view, so call it only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstructionActivity_ViewBinding(InstructionActivity target, View source) {
    this.target = target;

    // A missing id fails here with the field named.
    target.mTextQQ = Utils.findRequiredViewAsType(source, R.id.text_qq, "field 'mTextQQ'", TextView.class);
    target.mTextWeChat = Utils.findRequiredViewAsType(source, R.id.text_wechat, "field 'mTextWeChat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstructionActivity target = this.target;
    // unbind works once; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextQQ = null;
    target.mTextWeChat = null;
  }
}
