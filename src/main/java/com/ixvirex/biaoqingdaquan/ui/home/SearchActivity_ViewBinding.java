/*
 * Binds SearchActivity's view fields to views looked up by id in a root view, and sets the same
 * fields back to null on unbind. Every lookup is required and typed. A layout without one of these
 * ids, or with a view of another class there, fails while binding, and the quoted field name
 * appears in the message. The target is held only until unbind.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.biaoqingdaquan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With only the activity given, the root searched is its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each view is searched for in the hierarchy under source and cast to the given class.
    target.mSearchRelative = Utils.findRequiredViewAsType(source, R.id.search_relative, "field 'mSearchRelative'", RelativeLayout.class);
    target.mExpressionOrModelText = Utils.findRequiredViewAsType(source, R.id.expression_or_model, "field 'mExpressionOrModelText'", TextView.class);
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchText'", EditText.class);
    target.mDeleteOrSearchText = Utils.findRequiredViewAsType(source, R.id.delete_or_search, "field 'mDeleteOrSearchText'", TextView.class);
    target.mCleanImage = Utils.findRequiredViewAsType(source, R.id.clean, "field 'mCleanImage'", ImageView.class);
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchListView'", ListView.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mHistoryList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'mHistoryList'", ListView.class);
    target.mPicOrPacRelative = Utils.findRequiredViewAsType(source, R.id.picOrPacRelative, "field 'mPicOrPacRelative'", RelativeLayout.class);
    target.mExpressionPicText = Utils.findRequiredViewAsType(source, R.id.expressionPic, "field 'mExpressionPicText'", TextView.class);
    target.mExpressionPacText = Utils.findRequiredViewAsType(source, R.id.expressionPac, "field 'mExpressionPacText'", TextView.class);
    target.mSearchRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mSearchRecycler'", RecyclerView.class);
    target.mSearchGrid = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mSearchGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity no longer holds any of these views.
    target.mSearchRelative = null;
    target.mExpressionOrModelText = null;
    target.mSearchText = null;
    target.mDeleteOrSearchText = null;
    target.mCleanImage = null;
    target.mSearchListView = null;
    target.mTagFlowLayout = null;
    target.mHistoryList = null;
    target.mPicOrPacRelative = null;
    target.mExpressionPicText = null;
    target.mExpressionPacText = null;
    target.mSearchRecycler = null;
    target.mSearchGrid = null;
  }
}
