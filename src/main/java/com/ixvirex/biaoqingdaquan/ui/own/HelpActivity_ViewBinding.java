/*
 * Connects six HelpActivity fields to the layout: three CombineRelativeLayout rows, the two edit
 * boxes of the feedback form and its submit text. All are looked up at construction and all are
 * set back to null in unbind, which throws if called a second time.
 */
package com.ixvirex.biaoqingdaquan.ui.own;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.view.CombineRelativeLayout;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, when the id is absent or the view has another class,
    // so a layout edit that renames an id fails here at once.
    target.mDownloadLayout = Utils.findRequiredViewAsType(source, R.id.downloadLayout, "field 'mDownloadLayout'", CombineRelativeLayout.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.shareLayout, "field 'mShareLayout'", CombineRelativeLayout.class);
    target.mPictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'mPictureLayout'", CombineRelativeLayout.class);
    target.mFeedbackEdit = Utils.findRequiredViewAsType(source, R.id.feedbackEdit, "field 'mFeedbackEdit'", EditText.class);
    target.mContactEdit = Utils.findRequiredViewAsType(source, R.id.contactEdit, "field 'mContactEdit'", EditText.class);
    target.mSubbmit = Utils.findRequiredViewAsType(source, R.id.subbmit, "field 'mSubbmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadLayout = null;
    target.mShareLayout = null;
    target.mPictureLayout = null;
    target.mFeedbackEdit = null;
    target.mContactEdit = null;
    target.mSubbmit = null;
  }
}
