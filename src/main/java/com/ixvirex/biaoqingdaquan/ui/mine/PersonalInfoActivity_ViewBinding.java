/*
 * Connects PersonalInfoActivity's view fields to the views in its layout by id, and routes clicks
 * on the four row layouts to the activity's doClick. The constructor looks up each view and fails
 * if a required id is absent or has the wrong type. It keeps the four clickable views so unbind
 * can later remove their listeners and clear every field it set. Binding needs the layout already
 * inflated, and unbind may run only once.
 */
package com.ixvirex.biaoqingdaquan.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.view.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already released.
   */
  private PersonalInfoActivity target;

  /**
   * This field and the three after it hold the head image, nickname, gender and birthday rows, in
   * that order, so unbind can detach their listeners.
   */
  private View view2131689692;

  private View view2131689694;

  private View view2131689696;

  private View view2131689700;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.head_img_layout, "field 'headImgLayout' and method 'doClick'");
    target.headImgLayout = Utils.castView(view, R.id.head_img_layout, "field 'headImgLayout'", LinearLayout.class);
    view2131689692 = view;
    // The debouncing listener ignores a quick second click, so a double tap does not open two
    // pickers or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.nick_name_layout, "field 'nickNameLayout' and method 'doClick'");
    target.nickNameLayout = Utils.castView(view, R.id.nick_name_layout, "field 'nickNameLayout'", LinearLayout.class);
    view2131689694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.nickNameText = Utils.findRequiredViewAsType(source, R.id.nick_name_text, "field 'nickNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gender_layout, "field 'genderLayout' and method 'doClick'");
    target.genderLayout = Utils.castView(view, R.id.gender_layout, "field 'genderLayout'", LinearLayout.class);
    view2131689696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.genderGroup = Utils.findRequiredViewAsType(source, R.id.gender_group, "field 'genderGroup'", RadioGroup.class);
    target.genderMale = Utils.findRequiredViewAsType(source, R.id.gender_male, "field 'genderMale'", RadioButton.class);
    target.genderFemale = Utils.findRequiredViewAsType(source, R.id.gender_female, "field 'genderFemale'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLayout' and method 'doClick'");
    target.birthdayLayout = Utils.castView(view, R.id.birthday_layout, "field 'birthdayLayout'", LinearLayout.class);
    view2131689700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.birthdayText = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'birthdayText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImgLayout = null;
    target.headImg = null;
    target.nickNameLayout = null;
    target.nickNameText = null;
    target.genderLayout = null;
    target.genderGroup = null;
    target.genderMale = null;
    target.genderFemale = null;
    target.birthdayLayout = null;
    target.birthdayText = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    view2131689692.setOnClickListener(null);
    view2131689692 = null;
    view2131689694.setOnClickListener(null);
    view2131689694 = null;
    view2131689696.setOnClickListener(null);
    view2131689696 = null;
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
  }
}
