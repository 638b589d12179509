/*
 * Binds seven ImageView fields of a FragmentCreate to views found under a supplied root and sets
 * them to null again on unbind. Only the two-argument constructor exists, so the caller must pass
 * the root to search. Each instance can unbind once; a second call throws.
 */
package com.ixvirex.biaoqingdaquan.ui.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class FragmentCreate_ViewBinding implements Unbinder {
  private FragmentCreate target;

  @UiThread
  public FragmentCreate_ViewBinding(FragmentCreate target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or is not an ImageView, so all seven
    // ids must be present in the root passed in.
    target.mShiYanShiImage = Utils.findRequiredViewAsType(source, R.id.shiyanshi, "field 'mShiYanShiImage'", ImageView.class);
    target.mBiaoQingDiImage = Utils.findRequiredViewAsType(source, R.id.biaoqingdi, "field 'mBiaoQingDiImage'", ImageView.class);
    target.mChunWenZiImage = Utils.findRequiredViewAsType(source, R.id.chunwenzi, "field 'mChunWenZiImage'", ImageView.class);
    target.mErWeiMaImage = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'mErWeiMaImage'", ImageView.class);
    target.mGifImage = Utils.findRequiredViewAsType(source, R.id.gif, "field 'mGifImage'", ImageView.class);
    target.mGifPictureImage = Utils.findRequiredViewAsType(source, R.id.gif_picture, "field 'mGifPictureImage'", ImageView.class);
    target.mTextPictureImage = Utils.findRequiredViewAsType(source, R.id.text_picture, "field 'mTextPictureImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCreate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a second unbind reach the check above and throw, instead
    // of clearing the fields again.
    this.target = null;

    // After this the fragment's view fields are null, so code such as initBindView that uses them
    // needs a fresh binding first.
    target.mShiYanShiImage = null;
    target.mBiaoQingDiImage = null;
    target.mChunWenZiImage = null;
    target.mErWeiMaImage = null;
    target.mGifImage = null;
    target.mGifPictureImage = null;
    target.mTextPictureImage = null;
  }
}
