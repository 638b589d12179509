/*
 * Fills the five ImageView fields of a CompleteActivity from a view tree and sets them to null on
 * unbind. The one-argument constructor uses the activity's decor view as the root. After one
 * unbind the instance is spent, and a second call throws.
 */
package com.ixvirex.biaoqingdaquan.ui.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class CompleteActivity_ViewBinding implements Unbinder {
  private CompleteActivity target;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target, View source) {
    this.target = target;

    // A missing id, or a match that is not an ImageView, throws here with the field named in the
    // message, so the layout and these fields must stay in step.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mQQImage = Utils.findRequiredViewAsType(source, R.id.comb_share_qq, "field 'mQQImage'", ImageView.class);
    target.mQZoneImage = Utils.findRequiredViewAsType(source, R.id.comb_share_qzone, "field 'mQZoneImage'", ImageView.class);
    target.mWeChatImage = Utils.findRequiredViewAsType(source, R.id.comb_share_wechat, "field 'mWeChatImage'", ImageView.class);
    target.mMomentsImage = Utils.findRequiredViewAsType(source, R.id.comb_share_moments, "field 'mMomentsImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields, so the check above catches repeated calls.
    this.target = null;

    target.mImageView = null;
    target.mQQImage = null;
    target.mQZoneImage = null;
    target.mWeChatImage = null;
    target.mMomentsImage = null;
  }
}
