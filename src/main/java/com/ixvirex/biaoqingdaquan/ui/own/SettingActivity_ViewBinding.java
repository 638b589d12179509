/*
 * Binds nine views of a SettingActivity layout to the activity's fields and sends every click on
 * them to the single method target.doClick. The constructor handles each view the same way. It
 * looks the view up by id, casts it to CombineRelativeLayout (or Button for the last one) and
 * assigns it to the activity field. It then keeps the view in a private field of its own and
 * attaches a debouncing click listener. unbind reverses this once: it clears the activity's
 * fields, then removes each listener through the kept views.
 */
package com.ixvirex.biaoqingdaquan.ui.own;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.view.CombineRelativeLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and a null value marks the binding as already
   * released.
   */
  private SettingActivity target;

  /**
   * Each of these nine fields holds one bound view so unbind can still reach it and remove its
   * listener after the activity's own fields have been nulled.
   */
  private View view2131689738;

  private View view2131689739;

  private View view2131689740;

  private View view2131689741;

  private View view2131689742;

  private View view2131689743;

  private View view2131689744;

  private View view2131689745;

  private View view2131689746;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception ButterKnife raises when no view with
    // this id exists under source.
    view = Utils.findRequiredView(source, R.id.help_relative, "field 'mHelpRelative' and method 'doClick'");
    // castView fails with an exception if the found view is not a CombineRelativeLayout, so the
    // layout and the field type must agree.
    target.mHelpRelative = Utils.castView(view, R.id.help_relative, "field 'mHelpRelative'", CombineRelativeLayout.class);
    view2131689738 = view;
    // All nine listeners forward to the same target.doClick, so that method must tell the views
    // apart itself, for example by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_relative, "field 'mRecommendRelative' and method 'doClick'");
    target.mRecommendRelative = Utils.castView(view, R.id.recommend_relative, "field 'mRecommendRelative'", CombineRelativeLayout.class);
    view2131689739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lead_relative, "field 'mLeadRelative' and method 'doClick'");
    target.mLeadRelative = Utils.castView(view, R.id.lead_relative, "field 'mLeadRelative'", CombineRelativeLayout.class);
    view2131689740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.instruction_relative, "field 'mInstructionRelavite' and method 'doClick'");
    target.mInstructionRelavite = Utils.castView(view, R.id.instruction_relative, "field 'mInstructionRelavite'", CombineRelativeLayout.class);
    view2131689741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_relative, "field 'mCacheRelative' and method 'doClick'");
    target.mCacheRelative = Utils.castView(view, R.id.cache_relative, "field 'mCacheRelative'", CombineRelativeLayout.class);
    view2131689742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_relative, "field 'mUpdateRelative' and method 'doClick'");
    target.mUpdateRelative = Utils.castView(view, R.id.update_relative, "field 'mUpdateRelative'", CombineRelativeLayout.class);
    view2131689743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.support_relative, "field 'mSupportRelative' and method 'doClick'");
    target.mSupportRelative = Utils.castView(view, R.id.support_relative, "field 'mSupportRelative'", CombineRelativeLayout.class);
    view2131689744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_relative, "field 'mAboutRelative' and method 'doClick'");
    target.mAboutRelative = Utils.castView(view, R.id.about_relative, "field 'mAboutRelative'", CombineRelativeLayout.class);
    view2131689745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The only Button among the bound views; the other eight are CombineRelativeLayout.
    view = Utils.findRequiredView(source, R.id.login_out, "field 'mLoginOutButton' and method 'doClick'");
    target.mLoginOutButton = Utils.castView(view, R.id.login_out, "field 'mLoginOutButton'", Button.class);
    view2131689746 = view;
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
    SettingActivity target = this.target;
    // A second call reaches this line with target already null and throws instead of clearing the
    // bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other cleanup, so a repeated call is rejected even if this one later
    // fails.
    this.target = null;

    // Dropping the activity's references lets the views be released together with the activity.
    target.mHelpRelative = null;
    target.mRecommendRelative = null;
    target.mLeadRelative = null;
    target.mInstructionRelavite = null;
    target.mCacheRelative = null;
    target.mUpdateRelative = null;
    target.mSupportRelative = null;
    target.mAboutRelative = null;
    target.mLoginOutButton = null;

    // Listeners are removed through the kept views because the activity fields were cleared just
    // above.
    view2131689738.setOnClickListener(null);
    view2131689738 = null;
    view2131689739.setOnClickListener(null);
    view2131689739 = null;
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
    view2131689741.setOnClickListener(null);
    view2131689741 = null;
    view2131689742.setOnClickListener(null);
    view2131689742 = null;
    view2131689743.setOnClickListener(null);
    view2131689743 = null;
    view2131689744.setOnClickListener(null);
    view2131689744 = null;
    view2131689745.setOnClickListener(null);
    view2131689745 = null;
    view2131689746.setOnClickListener(null);
    view2131689746 = null;
  }
}
