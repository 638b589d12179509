/*
 * Binds CollectDetailActivity's views by id into its fields. Clicks on the four share buttons
 * reach its doClick through debouncing listeners. The one-argument constructor searches the
 * window's decor view. The view2131689649..view2131689652 fields keep the clickable views so
 * unbind can detach their listeners after nulling the activity's fields, and a second unbind
 * throws.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.view.CircleImageView;

public class CollectDetailActivity_ViewBinding implements Unbinder {
  private CollectDetailActivity target;

  /**
   * Holds the share_wechat view so unbind can remove its listener.
   */
  private View view2131689649;

  private View view2131689650;

  private View view2131689651;

  private View view2131689652;

  @UiThread
  public CollectDetailActivity_ViewBinding(CollectDetailActivity target) {
    // Uses the decor view as root, so every lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectDetailActivity_ViewBinding(final CollectDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing or the view has another type, and the quoted field description
    // is used in the error.
    target.bigImg = Utils.findRequiredViewAsType(source, R.id.big_img, "field 'bigImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author, "field 'authorName'", TextView.class);
    // One lookup serves both the field assignment and the click listener.
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'shareWechat' and method 'doClick'");
    target.shareWechat = Utils.castView(view, R.id.share_wechat, "field 'shareWechat'", CircleImageView.class);
    view2131689649 = view;
    // ButterKnife's listener filters rapid repeat clicks before calling the activity's doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "field 'shareWXCircle' and method 'doClick'");
    target.shareWXCircle = Utils.castView(view, R.id.share_wxcircle, "field 'shareWXCircle'", CircleImageView.class);
    view2131689650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQQ' and method 'doClick'");
    target.shareQQ = Utils.castView(view, R.id.share_qq, "field 'shareQQ'", CircleImageView.class);
    view2131689651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_download, "field 'shareDownload' and method 'doClick'");
    target.shareDownload = Utils.castView(view, R.id.share_download, "field 'shareDownload'", CircleImageView.class);
    view2131689652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind call hit the IllegalStateException.
    CollectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views become null here, so the activity must not touch them after unbinding.
    target.bigImg = null;
    target.title = null;
    target.authorName = null;
    target.shareWechat = null;
    target.shareWXCircle = null;
    target.shareQQ = null;
    target.shareDownload = null;
    target.recyclerView = null;

    // Each listener is detached before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131689649.setOnClickListener(null);
    view2131689649 = null;
    view2131689650.setOnClickListener(null);
    view2131689650 = null;
    view2131689651.setOnClickListener(null);
    view2131689651 = null;
    view2131689652.setOnClickListener(null);
    view2131689652 = null;
  }
}
