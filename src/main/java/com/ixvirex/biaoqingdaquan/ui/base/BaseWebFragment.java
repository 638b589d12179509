/*
 * Shows the page from getUrl() in a web view with a top progress bar, and switches to an error
 * layout when the device is offline or loading fails. BaseFragment's onCreateView binds the
 * annotated views and then calls initBindView(). That method configures the view, installs the
 * page and browser clients and starts the load, and from then on the clients drive the progress
 * bar and the error layout. A tap on the error layout checks the network again and reloads
 * mLoadUrl. mIsLoading is shared by page start, page finish and the delayed progress-bar hide.
 */
package com.ixvirex.biaoqingdaquan.ui.base;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.home.AppWebView;
import com.ixvirex.biaoqingdaquan.util.LogUtil;
import com.ixvirex.biaoqingdaquan.util.Util;

import java.lang.reflect.Method;

public abstract class BaseWebFragment extends BaseFragment {

    /**
     * Bound by ButterKnife from fg_base_web. It is set to null in onDestroy(), which is why the
     * callbacks check it.
     */
    @BindView(R.id.web_view)
    public AppWebView mWebView;
    @BindView(R.id.top_progressBar_id)
    ProgressBar mProgressBar;
    @BindView(R.id.web_frame)
    FrameLayout mWebFrame;
    @BindView(R.id.error_layout)
    LinearLayout mErrorLayout;
    public String mLoadUrl = "";
    public Handler mHandler = new Handler();
    /**
     * True from onPageStarted() until onPageFinished(). It keeps the delayed hide in
     * onProgressChanged() from hiding the bar while a page is still loading.
     */
    private boolean mIsLoading = false;

    @Override
    public void initBindView(View view, Bundle savedInstanceState) {
        mLoadUrl = getUrl();
        // With an empty URL only a toast is shown: no settings, clients or retry listener are
        // installed, and the title bar keeps its visibility.
        if(TextUtils.isEmpty(mLoadUrl)){
            showToast("url\u6709\u8bef");
        }else {
            showWebView();
            setWebView();
            initListener();
            setTitleLayoutVisible(View.GONE);
        }

    }

    public abstract String getUrl();

    /**
     * Only stores the URL; nothing loads until reLoadUrl() or a retry tap. initBindView() replaces
     * this value with getUrl().
     */
    public void setUrl(String url){
        mLoadUrl = url;
    }

    public void showWebView() {
        mWebView.setVisibility(View.VISIBLE);
    }

    private void setWebView() {
        // When offline, the progress bar and page are hidden and the error layout is shown, so a
        // tap on it can retry once the device is connected.
        if (!Util.isNetworkConnectionAvailable(getActivity())) {
            mProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mWebView.clearView();
            mErrorLayout.setVisibility(View.VISIBLE);
        } else {
            mWebView.loadUrl(mLoadUrl);
        }
        // This runs in both branches, so a retry after an offline start uses the same settings and
        // clients.
        webViewSetting();


    }

    public void initListener() {
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While still offline a tap only shows a toast. Otherwise the view state is reset
                // to loading before the URL is reloaded.
                if (!Util.isNetworkConnectionAvailable(getActivity())) {
                    showToast(R.string.conn_no_network);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.clearView();
                    mErrorLayout.setVisibility(View.GONE);
                    reLoadUrl();
                }
            }
        });
    }

    /**
     * Hook called from onPageFinished() for each finished page, before network images are
     * unblocked.
     */
    public void afterLoadFinish() {

    }

    public void reLoadUrl() {
        if (mWebView != null) {
            mWebView.loadUrl(mLoadUrl);
        }
    }

    private void webViewSetting() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 1024 * 1024 * 5 = 5,242,880 bytes of application cache.
        mWebView.getSettings().setAppCacheMaxSize(1024*1024*5);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images stay blocked until onPageFinished() lifts the block, so the rest of the
        // page renders first.
        mWebView.getSettings().setBlockNetworkImage(true);
        // getDir() creates this directory in app-private storage if it is absent; its path holds
        // the geolocation database.
        String dir = getActivity().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        try {
            // Looks the method up and calls it by reflection with OVER_SCROLL_NEVER. Any failure
            // is printed and ignored, which leaves the default over-scroll mode.
            Method m = mWebView.getClass().getMethod("setOverScrollMode", int.class);
            if (m != null)
                m.invoke(mWebView, View.OVER_SCROLL_NEVER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.setWebViewClient(new HelloWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // Returning true consumes every long press, so the web view's own long-press handling does
        // not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_base_web;
    }



    @Override
    public void onDestroy() {
        // The view is stopped and detached from its frame before destroy(). It is then set to
        // null, so later callbacks see null and return early.
        if(mWebView != null){
            mWebView.stopLoading();
            mWebFrame.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * With no attached activity there is no dialog to show, so the request is denied. OK
         * grants access, while Cancel or back denies it. Retain is false in every branch, so the
         * answer is not remembered and the page can ask again.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            if (getActivity() == null) {
                callback.invoke(origin, false, false);
                return;
            }
            new AlertDialog.Builder(getActivity())
                    .setTitle(origin)
                    .setMessage("\u8bf7\u6c42\u83b7\u53d6\u60a8\u7684\u4f4d\u7f6e\u4fe1\u606f")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Ignores updates that arrive before binding or after onDestroy().
            if (mProgressBar == null || mWebView == null) return;

            mProgressBar.setProgress(newProgress);

            // At 100 the bar is hidden 300 ms later, but only if mIsLoading is false at that
            // moment.
            if (newProgress >= 100) {
                mProgressBar.setProgress(newProgress);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mIsLoading) {
                            if (mProgressBar != null)
                                mProgressBar.setVisibility(View.GONE);
                        }
                    }
                }, 300);
                mWebView.requestFocus();
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("\u62e6\u622a\u7684url\uff1a"+url);
            // URLs containing this scheme prefix are handed to another app through ACTION_VIEW.
            if(url.contains("alipays://platformapi")){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device takes the link; the page stays as it is.
                }
                // The link is the other app's, so the web view must not load it.
                return true;
            }else {
                // Other URLs load in this same view, so links stay in this fragment.
                view.loadUrl(url);
            }
            return false;
        }



        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                // Starts at 10 so the bar shows some progress before the first onProgressChanged()
                // update.
                mProgressBar.setProgress(10);
                mIsLoading = true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            afterLoadFinish();

            // Lifts the image block set in webViewSetting(), then clears the loading flag so the
            // delayed hide can go ahead.
            if (mWebView != null)
                mWebView.getSettings().setBlockNetworkImage(false);
            mIsLoading = false;

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error, without asking the user.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the page with the error layout. The retry listener makes the web view and
            // the progress bar visible again.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mErrorLayout != null)
                mErrorLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);

            if (mProgressBar != null)
                mProgressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Lets the host send a back press into the page history. Returns false after onDestroy().
     */
    public boolean canGoBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            return true;
        } else {
            return false;
        }
    }

    public void goBack() {
        if (mWebView != null)
            mWebView.goBack();
    }
}
