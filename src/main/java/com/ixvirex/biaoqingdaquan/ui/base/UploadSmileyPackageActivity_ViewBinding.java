/*
 * Looks up the activity's views by id into its fields and routes clicks on post_text to doClick
 * through a debouncing listener. unbind clears those fields and the listener, and may run only
 * once.
 */
package com.ixvirex.biaoqingdaquan.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class UploadSmileyPackageActivity_ViewBinding implements Unbinder {
  private UploadSmileyPackageActivity target;

  /**
   * Keeps the post_text view so unbind can remove its click listener.
   */
  private View view2131689767;

  @UiThread
  public UploadSmileyPackageActivity_ViewBinding(UploadSmileyPackageActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadSmileyPackageActivity_ViewBinding(final UploadSmileyPackageActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with an exception naming the field.
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'mTitleEdit'", EditText.class);
    target.mKeyEdit = Utils.findRequiredViewAsType(source, R.id.key_edit, "field 'mKeyEdit'", EditText.class);
    // post_text is looked up once and used for both the field and the click binding, as the
    // description string says.
    view = Utils.findRequiredView(source, R.id.post_text, "field 'mPostText' and method 'doClick'");
    target.mPostText = Utils.castView(view, R.id.post_text, "field 'mPostText'", TextView.class);
    view2131689767 = view;
    // Drops clicks that arrive just after one already delivered, so a quick double tap adds one
    // keyword.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mKeyGrid = Utils.findRequiredViewAsType(source, R.id.key_grid, "field 'mKeyGrid'", GridView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadSmileyPackageActivity target = this.target;
    // A second call throws; target is cleared before the fields so this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleEdit = null;
    target.mKeyEdit = null;
    target.mPostText = null;
    target.mKeyGrid = null;
    target.mImageView = null;
    target.mGridView = null;

    // Removing the listener drops the view's reference to the activity.
    view2131689767.setOnClickListener(null);
    view2131689767 = null;
  }
}
