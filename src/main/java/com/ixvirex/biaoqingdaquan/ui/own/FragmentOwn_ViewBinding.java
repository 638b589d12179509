/*
 * Binds the views of a FragmentOwn layout to the fragment's fields and sends their clicks to the
 * fragment's doClick method. The constructor looks up each required view by id and casts it into
 * the matching target field. For the eleven clickable views it also keeps the raw View in a
 * private field and attaches a debouncing listener that forwards to target.doClick. unbind must be
 * called once, after binding. It nulls the thirteen target fields, detaches the eleven listeners
 * through the kept views, and throws if the bindings were already cleared.
 */
package com.ixvirex.biaoqingdaquan.ui.own;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.view.CircleImageView;
import com.ixvirex.biaoqingdaquan.view.CombineRelativeLayout;

public class FragmentOwn_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the marker that the bindings
   * are already cleared.
   */
  private FragmentOwn target;

  /**
   * Each private View field keeps a view that got a click listener, so unbind can detach it after
   * the target fields have been nulled.
   */
  private View headerImageView;

  private View loginButtonView;

  private View createImageView;

  private View qqView;

  private View weChatView;

  private View createPackageView;

  private View favouritePackageView;

  private View keyboardView;

  private View ballView;

  private View gameView;

  private View settingView;

  /**
   * Must run on the main thread. Utils.findRequiredView throws if the id is missing from source,
   * and the description string is put into that error message.
   */
  @UiThread
  public FragmentOwn_ViewBinding(final FragmentOwn target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, because the uncast View is also needed for the
    // listener and for unbind. castView throws if the view is not a CircleImageView.
    view = Utils.findRequiredView(source, R.id.header_image, "field 'mHeaderImage' and method 'doClick'");
    target.mHeaderImage = Utils.castView(view, R.id.header_image, "field 'mHeaderImage'", CircleImageView.class);
    headerImageView = view;
    // DebouncingOnClickListener drops a second click that comes before the first one has been
    // handled, so a fast double tap calls target.doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call the same target.doClick, so that method has to tell the views
        // apart by the view it is passed.
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'doClick'");
    target.mLoginButton = Utils.castView(view, R.id.login_button, "field 'mLoginButton'", TextView.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The fans and follow texts get fields but no listener, so they have no private View field and
    // nothing to detach in unbind.
    target.mFansText = Utils.findRequiredViewAsType(source, R.id.fans_text, "field 'mFansText'", TextView.class);
    target.mFollowText = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'mFollowText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_image, "field 'mCreateImage' and method 'doClick'");
    target.mCreateImage = Utils.castView(view, R.id.create_image, "field 'mCreateImage'", ImageView.class);
    createImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picture_qq, "field 'mQQText' and method 'doClick'");
    target.mQQText = Utils.castView(view, R.id.picture_qq, "field 'mQQText'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picture_wechat, "field 'mWeChatText' and method 'doClick'");
    target.mWeChatText = Utils.castView(view, R.id.picture_wechat, "field 'mWeChatText'", TextView.class);
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_package, "field 'mCreatePackageRelative' and method 'doClick'");
    target.mCreatePackageRelative = Utils.castView(view, R.id.create_package, "field 'mCreatePackageRelative'", CombineRelativeLayout.class);
    createPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.favourite_package, "field 'mFavouritePackageRelative' and method 'doClick'");
    target.mFavouritePackageRelative = Utils.castView(view, R.id.favourite_package, "field 'mFavouritePackageRelative'", CombineRelativeLayout.class);
    favouritePackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard, "field 'mKeyboardRelative' and method 'doClick'");
    target.mKeyboardRelative = Utils.castView(view, R.id.keyboard, "field 'mKeyboardRelative'", CombineRelativeLayout.class);
    keyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ball, "field 'mBallRelative' and method 'doClick'");
    target.mBallRelative = Utils.castView(view, R.id.ball, "field 'mBallRelative'", CombineRelativeLayout.class);
    ballView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game, "field 'mGameRelative' and method 'doClick'");
    target.mGameRelative = Utils.castView(view, R.id.game, "field 'mGameRelative'", CombineRelativeLayout.class);
    gameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "field 'mSettingRelative' and method 'doClick'");
    target.mSettingRelative = Utils.castView(view, R.id.setting, "field 'mSettingRelative'", CombineRelativeLayout.class);
    settingView = view;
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
    // The target is copied to a local and this.target is cleared before any other work, so a
    // second unbind call reaches the exception instead of running again.
    FragmentOwn target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views after its layout is gone.
    target.mHeaderImage = null;
    target.mLoginButton = null;
    target.mFansText = null;
    target.mFollowText = null;
    target.mCreateImage = null;
    target.mQQText = null;
    target.mWeChatText = null;
    target.mCreatePackageRelative = null;
    target.mFavouritePackageRelative = null;
    target.mKeyboardRelative = null;
    target.mBallRelative = null;
    target.mGameRelative = null;
    target.mSettingRelative = null;

    // Each anonymous listener captures target, so a listener left on its view would keep the
    // fragment reachable through that view.
    headerImageView.setOnClickListener(null);
    headerImageView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    createImageView.setOnClickListener(null);
    createImageView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
    createPackageView.setOnClickListener(null);
    createPackageView = null;
    favouritePackageView.setOnClickListener(null);
    favouritePackageView = null;
    keyboardView.setOnClickListener(null);
    keyboardView = null;
    ballView.setOnClickListener(null);
    ballView = null;
    gameView.setOnClickListener(null);
    gameView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
