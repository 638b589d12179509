/*
 * Search-screen actions: go back, run a search, and react to edited text.
 */
package com.ixvirex.biaoqingdaquan.search;

public interface Search2ActivityCallback {

    void back();

    void search();

    void searchTextChanged(CharSequence charSequence);
}
