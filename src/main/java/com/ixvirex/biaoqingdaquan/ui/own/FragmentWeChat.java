/*
 * Supplies the fg_lead_wechat layout to BaseFragment and hides the base title bar, so the page is
 * just that static layout with no logic of its own.
 */
package com.ixvirex.biaoqingdaquan.ui.own;

import android.os.Bundle;
import android.view.View;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseFragment;

/**
 * LeadActivity 的 "微信" 页：如何将表情导入微信
 */
public class FragmentWeChat extends BaseFragment {

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_lead_wechat;
    }

    @Override
    public void initBindView(View view, Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
    }
}
