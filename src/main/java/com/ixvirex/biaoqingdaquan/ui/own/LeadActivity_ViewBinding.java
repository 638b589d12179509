/*
 * Looks up LeadActivity's MagicIndicator and ViewPager by id at construction, and in unbind
 * releases both along with its hold on the activity.
 */
package com.ixvirex.biaoqingdaquan.ui.own;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LeadActivity_ViewBinding implements Unbinder {
  private LeadActivity target;

  @UiThread
  public LeadActivity_ViewBinding(LeadActivity target) {
    // Starts the search at the decor view, which covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeadActivity_ViewBinding(LeadActivity target, View source) {
    this.target = target;

    // A layout without magic_indicator or viewPager, or with another view class under those ids,
    // throws here with the field named.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
