/*
 * Declares in-page back navigation plus checks for going back and horizontal scrolling.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

public interface IAppWebView {

    void goBackInternal();

    boolean isCanScrollHorizontal();

    boolean isCangoBackInternal();
}
