/*
 * Binds FragmentMine's views to those found under a given root: four clickable images, the name
 * text, three count texts, the tab layout and the view pager. Clicks on the settings, message,
 * background and avatar images all go to the fragment's single doClick. Each clickable view is
 * also kept in its own field so unbind can remove its listener. unbind clears all ten view fields
 * and the four listeners, and it can run only once per binding.
 */
package com.ixvirex.biaoqingdaquan.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class FragmentMine_ViewBinding implements Unbinder {
  private FragmentMine target;

  private View view2131689884;

  private View view2131689574;

  private View view2131690036;

  private View view2131690037;

  @UiThread
  public FragmentMine_ViewBinding(final FragmentMine target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and castView throws when the view is not an
    // ImageView. Both messages name the field and method.
    view = Utils.findRequiredView(source, R.id.setting, "field 'mSettingImage' and method 'doClick'");
    target.mSettingImage = Utils.castView(view, R.id.setting, "field 'mSettingImage'", ImageView.class);
    view2131689884 = view;
    // Each of the four listeners passes the clicked view on unchanged, so doClick tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "field 'mMessageImage' and method 'doClick'");
    target.mMessageImage = Utils.castView(view, R.id.message, "field 'mMessageImage'", ImageView.class);
    view2131689574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_background, "field 'mProfileImage' and method 'doClick'");
    target.mProfileImage = Utils.castView(view, R.id.profile_background, "field 'mProfileImage'", ImageView.class);
    view2131690036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_image, "field 'mCircleImage' and method 'doClick'");
    target.mCircleImage = Utils.castView(view, R.id.circle_image, "field 'mCircleImage'", ImageView.class);
    view2131690037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // These six views are only looked up and cast. They get no listener and no stored view.
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameText'", TextView.class);
    target.mLikeText = Utils.findRequiredViewAsType(source, R.id.like_text, "field 'mLikeText'", TextView.class);
    target.mShareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'mShareText'", TextView.class);
    target.mDownLoadText = Utils.findRequiredViewAsType(source, R.id.download_text, "field 'mDownLoadText'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMine target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingImage = null;
    target.mMessageImage = null;
    target.mProfileImage = null;
    target.mCircleImage = null;
    target.mNameText = null;
    target.mLikeText = null;
    target.mShareText = null;
    target.mDownLoadText = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Listeners are removed through the stored views, because the fragment's fields were nulled
    // just above.
    view2131689884.setOnClickListener(null);
    view2131689884 = null;
    view2131689574.setOnClickListener(null);
    view2131689574 = null;
    view2131690036.setOnClickListener(null);
    view2131690036 = null;
    view2131690037.setOnClickListener(null);
    view2131690037 = null;
  }
}
