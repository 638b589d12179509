/*
 * Binds the fragment's refresh layout, recycler and error layout from its inflated view, looking
 * each one up by id and checking that it is present and of the right type. unbind sets those
 * fields to null and drops the fragment, so only the first unbind call succeeds.
 */
package com.ixvirex.biaoqingdaquan.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class FragmentDiscover_ViewBinding implements Unbinder {
  private FragmentDiscover target;

  @UiThread
  public FragmentDiscover_ViewBinding(FragmentDiscover target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fg_discover_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fg_discover_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorRelativeLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDiscover target = this.target;
    // A second unbind throws here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mErrorRelativeLayout = null;
  }
}
