/*
 * Connects PictureDetailActivity's annotated fields and click handler to its layout. The
 * constructor finds each view by id, fails if a view is missing or has the wrong type, and
 * installs debounced listeners on the favourite, praise and share bars that all call
 * target.doClick. unbind clears the fields and listeners, and a second call throws.
 */
package com.ixvirex.biaoqingdaquan.ui.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;

public class PictureDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and the second-call check relies on that.
   */
  private PictureDetailActivity target;

  /**
   * The three view fields keep the clickable bars so that unbind can remove their listeners.
   */
  private View view2131689703;

  private View view2131689705;

  private View view2131689707;

  @UiThread
  public PictureDetailActivity_ViewBinding(PictureDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureDetailActivity_ViewBinding(final PictureDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or not a RecyclerView. The message
    // string names the field for that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // A single lookup serves both the mFavouriteLinear field and the click listener.
    view = Utils.findRequiredView(source, R.id.favourite_linear, "field 'mFavouriteLinear' and method 'doClick'");
    target.mFavouriteLinear = Utils.castView(view, R.id.favourite_linear, "field 'mFavouriteLinear'", LinearLayout.class);
    view2131689703 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on a bar reaches doClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mFavouriteText = Utils.findRequiredViewAsType(source, R.id.favourite, "field 'mFavouriteText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.praise_linear, "field 'mPraiseLinear' and method 'doClick'");
    target.mPraiseLinear = Utils.castView(view, R.id.praise_linear, "field 'mPraiseLinear'", LinearLayout.class);
    view2131689705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mPraiseText = Utils.findRequiredViewAsType(source, R.id.praise, "field 'mPraiseText'", TextView.class);
    target.mShareText = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShareText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_linear, "field 'mShareLinear' and method 'doClick'");
    target.mShareLinear = Utils.castView(view, R.id.share_linear, "field 'mShareLinear'", LinearLayout.class);
    view2131689707 = view;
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
    PictureDetailActivity target = this.target;
    // Checked before any clearing, so a repeated unbind fails without touching the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFavouriteLinear = null;
    target.mFavouriteText = null;
    target.mPraiseLinear = null;
    target.mPraiseText = null;
    target.mShareText = null;
    target.mShareLinear = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // activity.
    view2131689703.setOnClickListener(null);
    view2131689703 = null;
    view2131689705.setOnClickListener(null);
    view2131689705 = null;
    view2131689707.setOnClickListener(null);
    view2131689707 = null;
  }
}
