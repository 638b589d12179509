/*
 * Copies three views from an inflated fragment layout into FragmentMySmileyPackage's fields when
 * constructed, and nulls them in unbind so the fragment keeps no views after its view is torn
 * down. unbind may run only once per binding.
 */
package com.ixvirex.biaoqingdaquan.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class FragmentMySmileyPackage_ViewBinding implements Unbinder {
  private FragmentMySmileyPackage target;

  @UiThread
  public FragmentMySmileyPackage_ViewBinding(FragmentMySmileyPackage target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the layout lacks the id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mCreate = Utils.findRequiredViewAsType(source, R.id.create, "field 'mCreate'", LinearLayout.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMySmileyPackage target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCreate = null;
    target.mLinearLayout = null;
  }
}
