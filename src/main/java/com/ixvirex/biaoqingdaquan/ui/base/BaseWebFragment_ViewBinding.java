/*
 * Construction and unbind pair up: the constructor looks the four views up in the given source and
 * writes the fragment's fields, and unbind nulls them and forgets the target.
 */
package com.ixvirex.biaoqingdaquan.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.home.AppWebView;

/**
 * Fills BaseWebFragment's web view, progress bar, frame and error layout fields. Subclasses with
 * no bindings of their own, such as WebViewFragment, are bound through this class.
 */
public class BaseWebFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private BaseWebFragment target;

  @UiThread
  public BaseWebFragment_ViewBinding(BaseWebFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class. A layout
    // change therefore fails at bind time instead of surfacing later as a null or a bad cast.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", AppWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.top_progressBar_id, "field 'mProgressBar'", ProgressBar.class);
    target.mWebFrame = Utils.findRequiredViewAsType(source, R.id.web_frame, "field 'mWebFrame'", FrameLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.mWebView = null;
    target.mProgressBar = null;
    target.mWebFrame = null;
    target.mErrorLayout = null;
  }
}
