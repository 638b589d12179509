/*
 * Connects FragmentHome's annotated fields and click handler to its inflated view. The constructor
 * looks up each required view by id, stores it in the fragment, and routes clicks on the floating
 * button and the error layout to the fragment's doClick. unbind reverses this, clearing the fields
 * and listeners, and works only once.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.view.MyViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentHome_ViewBinding implements Unbinder {
  private FragmentHome target;

  /**
   * The two click-bound views are kept so unbind can detach their listeners.
   */
  private View fabView;

  private View errorLayoutView;

  @UiThread
  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'doClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap does
    // not start two activities or two fetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'doClick'");
    target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.fab = null;
    target.mSearchLayout = null;
    target.mSearchText = null;
    target.errorLayout = null;

    fabView.setOnClickListener(null);
    fabView = null;
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
  }
}
