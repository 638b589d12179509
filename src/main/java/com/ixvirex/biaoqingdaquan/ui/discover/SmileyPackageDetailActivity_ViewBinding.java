/*
 * Binds the views of SmileyPackageDetailActivity's layout to its fields and releases them later. A
 * constructor looks up each view by id under a root view and stores it in the activity. unbind
 * clears the same nine fields so the activity no longer holds the views.
 */
package com.ixvirex.biaoqingdaquan.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.view.CircleImageView;

public class SmileyPackageDetailActivity_ViewBinding implements Unbinder {
  private SmileyPackageDetailActivity target;

  @UiThread
  public SmileyPackageDetailActivity_ViewBinding(SmileyPackageDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout, which must already be set as the content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmileyPackageDetailActivity_ViewBinding(SmileyPackageDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout must contain all nine ids.
    target.mCircleImage = Utils.findRequiredViewAsType(source, R.id.circleImage, "field 'mCircleImage'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mLikeText = Utils.findRequiredViewAsType(source, R.id.likeText, "field 'mLikeText'", TextView.class);
    target.mShareText = Utils.findRequiredViewAsType(source, R.id.shareText, "field 'mShareText'", TextView.class);
    target.mDownloadText = Utils.findRequiredViewAsType(source, R.id.downloadText, "field 'mDownloadText'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'mGridView'", GridView.class);
    target.mAddLook = Utils.findRequiredViewAsType(source, R.id.addLook, "field 'mAddLook'", ImageView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'mRightText'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmileyPackageDetailActivity target = this.target;
    // A second unbind is rejected, because the reference is cleared before the fields are nulled
    // and later calls see null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleImage = null;
    target.mName = null;
    target.mLikeText = null;
    target.mShareText = null;
    target.mDownloadText = null;
    target.mGridView = null;
    target.mAddLook = null;
    target.mRightText = null;
    target.mImageView = null;
  }
}
