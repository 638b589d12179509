/*
 * Connects the activity's annotated fields and click handler to its layout: the constructor finds
 * each view by id in the source view, assigns it to the activity's field, and gives the three bar
 * layouts a debouncing listener that forwards to doClick. unbind undoes this by clearing the
 * fields and listeners, and it may run only once.
 */
package com.ixvirex.biaoqingdaquan.ui.recommend;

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

/**
 * Keeps the target and the three clickable views so that unbind can detach their listeners.
 */
public class PictureDetailActivity_ViewBinding implements Unbinder {
  private PictureDetailActivity target;

  private View favouriteLinearView;
  private View praiseLinearView;
  private View shareLinearView;

  @UiThread
  public PictureDetailActivity_ViewBinding(PictureDetailActivity target) {
    // With no source view given, views are found from the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureDetailActivity_ViewBinding(final PictureDetailActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw if the id is missing from the layout, and their messages
    // name the field and method.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.favourite_linear, "field 'mFavouriteLinear' and method 'doClick'");
    target.mFavouriteLinear = Utils.castView(view, R.id.favourite_linear, "field 'mFavouriteLinear'", LinearLayout.class);
    favouriteLinearView = view;
    // DebouncingOnClickListener filters quick repeated taps before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mFavouriteText = Utils.findRequiredViewAsType(source, R.id.favourite, "field 'mFavouriteText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.praise_linear, "field 'mPraiseLinear' and method 'doClick'");
    target.mPraiseLinear = Utils.castView(view, R.id.praise_linear, "field 'mPraiseLinear'", LinearLayout.class);
    praiseLinearView = view;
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
    shareLinearView = view;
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
    // target is set to null first, so a second call fails here and does not touch views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFavouriteLinear = null;
    target.mFavouriteText = null;
    target.mPraiseLinear = null;
    target.mPraiseText = null;
    target.mShareText = null;
    target.mShareLinear = null;

    // The listeners are removed so these views stop holding references back to the activity.
    favouriteLinearView.setOnClickListener(null);
    favouriteLinearView = null;
    praiseLinearView.setOnClickListener(null);
    praiseLinearView = null;
    shareLinearView.setOnClickListener(null);
    shareLinearView = null;
  }
}
