/*
 * Web fragment whose getUrl override returns one fixed page address.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import com.ixvirex.biaoqingdaquan.ui.base.BaseWebFragment;

public class WebViewFragment extends BaseWebFragment {


    @Override
    public String getUrl() {

        return "http://www.webpage.example/index315.html?did=315";
    }
}
