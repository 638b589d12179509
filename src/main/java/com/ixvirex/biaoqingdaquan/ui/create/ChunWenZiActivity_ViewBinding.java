/*
 * Looks up seven views of a ChunWenZiActivity by resource id, stores them in its fields, and
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view; the two-argument one searches any root it is given. unbind can run only once per instance,
 * because a second call finds target null and throws.
 */
package com.ixvirex.biaoqingdaquan.ui.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class ChunWenZiActivity_ViewBinding implements Unbinder {
  private ChunWenZiActivity target;

  @UiThread
  public ChunWenZiActivity_ViewBinding(ChunWenZiActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content must
    // already be set when this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChunWenZiActivity_ViewBinding(ChunWenZiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type. The
    // quoted field name goes into that error message.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mCombineTextView = Utils.findRequiredViewAsType(source, R.id.combinetext, "field 'mCombineTextView'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mColorList = Utils.findRequiredViewAsType(source, R.id.colorList, "field 'mColorList'", ListView.class);
    target.mBoldImage = Utils.findRequiredViewAsType(source, R.id.boldImage, "field 'mBoldImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChunWenZiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind hit the check above.
    this.target = null;

    // Dropping these references means the activity no longer holds its views once unbinding is
    // done.
    target.mContainer = null;
    target.mImage = null;
    target.mCombineTextView = null;
    target.mEdit = null;
    target.mList = null;
    target.mColorList = null;
    target.mBoldImage = null;
  }
}
