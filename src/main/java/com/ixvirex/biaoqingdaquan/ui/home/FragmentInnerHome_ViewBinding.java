/*
 * The constructor takes the fragment's inflated root as its source. After unbind the instance is
 * spent, and a second unbind throws.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

/**
 * Fills FragmentInnerHome's list and pull-to-refresh fields from the inflated
 * layout and clears them on unbind.
 */
public class FragmentInnerHome_ViewBinding implements Unbinder {
  private FragmentInnerHome target;

  @UiThread
  public FragmentInnerHome_ViewBinding(FragmentInnerHome target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view has another class, so a broken layout
    // fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInnerHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views of a layout that is gone.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
