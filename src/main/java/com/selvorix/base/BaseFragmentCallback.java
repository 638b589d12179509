package com.selvorix.base;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Fragment的数据绑定属性
 */

public interface BaseFragmentCallback extends SwipeRefreshLayout.OnRefreshListener{
}
