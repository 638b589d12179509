/*
 * Multi-type RecyclerView adapter over CollectBean rows with one delegate, CollectDelegate, which
 * draws each row as a collection card.
 */
package com.ixvirex.biaoqingdaquan.ui.adapter;

import android.content.Context;

import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class HomeRecyclerViewAdapter extends MultiItemTypeAdapter<CollectBean> {
  public HomeRecyclerViewAdapter(Context context, List<CollectBean> datas) {
    super(context, datas);

    // Only beans with types 0 to 5 match this delegate.
    addItemViewDelegate(new CollectDelegate(context));

  }

}
