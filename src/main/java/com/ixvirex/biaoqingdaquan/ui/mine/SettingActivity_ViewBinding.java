/*
 * Binds the settings screen's views to a SettingActivity: the constructor finds each view by id
 * under a root view and stores it in the activity's field. For nine of those views it also adds a
 * debouncing click listener that forwards to the activity's doClick(View). Each clickable view is
 * kept in a field of this binder so unbind() can later detach its listener. unbind() clears the
 * activity's fields and listeners and drops the target, so it can succeed only once per binder.
 */
package com.ixvirex.biaoqingdaquan.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind(), which is how a repeated unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * Keeps the view that got a click listener so unbind() can remove it; each view field below
   * follows the same pattern.
   */
  private View view2131689728;

  private View view2131689574;

  private View view2131689718;

  private View view2131689733;

  private View view2131689734;

  private View view2131689735;

  private View view2131689736;

  private View view2131689737;

  private View view2131689729;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is not in the layout, so a
    // layout lacking any of these ids stops binding at that point.
    view = Utils.findRequiredView(source, R.id.password, "field 'mPasswordLinear' and method 'doClick'");
    // castView throws if the found view is not a LinearLayout, reusing the description in its
    // message.
    target.mPasswordLinear = Utils.castView(view, R.id.password, "field 'mPasswordLinear'", LinearLayout.class);
    view2131689728 = view;
    // The debouncing listener ignores taps that arrive before the previous click has been handled,
    // so rapid repeated taps reach doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The Switch is wired as a plain click rather than a checked-change listener, so doClick must
    // read the checked state from the view itself.
    view = Utils.findRequiredView(source, R.id.message, "field 'mMessageSwitch' and method 'doClick'");
    target.mMessageSwitch = Utils.castView(view, R.id.message, "field 'mMessageSwitch'", Switch.class);
    view2131689574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean, "field 'mCleanLinear' and method 'doClick'");
    target.mCleanLinear = Utils.castView(view, R.id.clean, "field 'mCleanLinear'", LinearLayout.class);
    view2131689718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // clean_text and float_state get no listener, so they have no binder field and unbind() only
    // nulls them on the activity.
    target.mCleanText = Utils.findRequiredViewAsType(source, R.id.clean_text, "field 'mCleanText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback, "field 'mFeedbackLinear' and method 'doClick'");
    target.mFeedbackLinear = Utils.castView(view, R.id.feedback, "field 'mFeedbackLinear'", LinearLayout.class);
    view2131689733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "field 'mUpdateLinear' and method 'doClick'");
    target.mUpdateLinear = Utils.castView(view, R.id.update, "field 'mUpdateLinear'", LinearLayout.class);
    view2131689734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'mAboutLinear' and method 'doClick'");
    target.mAboutLinear = Utils.castView(view, R.id.about, "field 'mAboutLinear'", LinearLayout.class);
    view2131689735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend, "field 'mRecommendLinear' and method 'doClick'");
    target.mRecommendLinear = Utils.castView(view, R.id.recommend, "field 'mRecommendLinear'", LinearLayout.class);
    view2131689736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'mLogoutButton' and method 'doClick'");
    target.mLogoutButton = Utils.castView(view, R.id.logout, "field 'mLogoutButton'", Button.class);
    view2131689737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_win_layout, "field 'mFloatLay' and method 'doClick'");
    target.mFloatLay = Utils.castView(view, R.id.float_win_layout, "field 'mFloatLay'", RelativeLayout.class);
    view2131689729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mFloatstate = Utils.findRequiredViewAsType(source, R.id.float_state, "field 'mFloatstate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before anything else, so a second call throws IllegalStateException
    // instead of touching fields that are already null.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's references means it no longer holds these views after unbinding.
    target.mPasswordLinear = null;
    target.mMessageSwitch = null;
    target.mCleanLinear = null;
    target.mCleanText = null;
    target.mFeedbackLinear = null;
    target.mUpdateLinear = null;
    target.mAboutLinear = null;
    target.mRecommendLinear = null;
    target.mLogoutButton = null;
    target.mFloatLay = null;
    target.mFloatstate = null;

    // Removing each listener breaks its reference to the captured target, then the binder drops
    // the view itself.
    view2131689728.setOnClickListener(null);
    view2131689728 = null;
    view2131689574.setOnClickListener(null);
    view2131689574 = null;
    view2131689718.setOnClickListener(null);
    view2131689718 = null;
    view2131689733.setOnClickListener(null);
    view2131689733 = null;
    view2131689734.setOnClickListener(null);
    view2131689734 = null;
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131689736.setOnClickListener(null);
    view2131689736 = null;
    view2131689737.setOnClickListener(null);
    view2131689737 = null;
    view2131689729.setOnClickListener(null);
    view2131689729 = null;
  }
}
