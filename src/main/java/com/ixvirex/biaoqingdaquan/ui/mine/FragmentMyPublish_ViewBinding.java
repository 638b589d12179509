/*
 * Looks up FragmentMyPublish's views in an inflated layout, stores them in its bound fields and
 * sends button clicks to its doClick method. unbind later clears all of these references and
 * removes the click listener.
 */
package com.ixvirex.biaoqingdaquan.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class FragmentMyPublish_ViewBinding implements Unbinder {
  private FragmentMyPublish target;

  /**
   * Keeps the button view so that unbind can remove the click listener set on it.
   */
  private View view2131689559;

  @UiThread
  public FragmentMyPublish_ViewBinding(final FragmentMyPublish target, View source) {
    this.target = target;

    View view;
    target.mNoLoadedLinear = Utils.findRequiredViewAsType(source, R.id.no_loaded_linear, "field 'mNoLoadedLinear'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    // The button is looked up once as a plain view and then cast, because it serves both as a
    // bound field and as the click target.
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'doClick'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    view2131689559 = view;
    // The debouncing listener filters rapid repeat clicks before they reach the fragment's
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyPublish target = this.target;
    // Bindings can be cleared only once. A second call throws because the target was already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoLoadedLinear = null;
    target.mImageView = null;
    target.mTextView = null;
    target.mButton = null;
    target.mRecyclerView = null;

    // Removing the listener stops the button from calling back into the fragment after unbind.
    view2131689559.setOnClickListener(null);
    view2131689559 = null;
  }
}
