/*
 * Shows the URL and title from the starting intent in the layout's WebViewFragment and reloads it
 * from the right icon. The left icon and the back key both step back through web history before
 * leaving.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    WebViewFragment webViewFragment;
    String url;
    String title;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {

        setRightIcon(R.drawable.ic_update);


        // Both extras are read without defaults; a missing title passes null to setTitle.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setTitle(title);

        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webview_fg);
        // With an empty URL, only a toast is shown and the fragment is not given a URL.
        if (TextUtils.isEmpty(url)) {
            showToast("url有误");

        } else {

            if (webViewFragment != null) {
                webViewFragment.setUrl(url);
                webViewFragment.reLoadUrl();
            }

        }

    }

    @Override
    public void onRightIconClick() {
        if (webViewFragment != null) {
            webViewFragment.reLoadUrl();
        }
    }

    @Override
    public void onLeftIconClick(){

        // Navigation stays inside the page while the fragment reports history to go back to; only
        // then does the base behaviour run.
        if(webViewFragment.canGoBack()){
            webViewFragment.goBack();
        }else {

            super.onLeftIconClick();
        }

    }



    @Override
    public void onBackPressed() {
        if(webViewFragment.canGoBack()){
            webViewFragment.goBack();
        }else {
            super.onBackPressed();

        }


    }
}
