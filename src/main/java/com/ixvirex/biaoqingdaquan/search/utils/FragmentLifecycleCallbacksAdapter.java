package com.ixvirex.biaoqingdaquan.search.utils;

import android.support.v4.app.FragmentManager;

/**
 * Fragment生命周期行为适当器
 */
public class FragmentLifecycleCallbacksAdapter extends FragmentManager.FragmentLifecycleCallbacks {
}
