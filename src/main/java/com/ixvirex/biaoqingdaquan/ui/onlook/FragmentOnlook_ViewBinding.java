/*
 * Binding happens once, in the constructor, against the fragment's inflated root view. unbind then
 * drops both references and the stored target, so a second call throws instead of clearing again.
 */
package com.ixvirex.biaoqingdaquan.ui.onlook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

/**
 * Fills FragmentOnlook's pull-to-refresh and list fields from the inflated
 * layout and clears them on unbind.
 */
public class FragmentOnlook_ViewBinding implements Unbinder {
  private FragmentOnlook target;

  @UiThread
  public FragmentOnlook_ViewBinding(FragmentOnlook target, View source) {
    this.target = target;

    // A missing swipe_layout or recyclerview id makes construction fail with an exception that
    // names the field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOnlook target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as spent.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
