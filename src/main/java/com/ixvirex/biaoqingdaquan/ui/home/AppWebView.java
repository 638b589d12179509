/*
 * A WebView subclass that applies a fixed settings profile from every constructor and registers a
 * JavaScript bridge named "appFunc". Page script calls appFunc.setPageState(n) to report a state,
 * which the bridge stores in isNeedTouchEvent and mOPengPageState. The IAppWebView queries read
 * those two fields to decide whether the view may scroll horizontally or should handle back
 * navigation itself. goBackInternal hands that back action to the page by running a script.
 * canScrollHorizontally answers from the view's own scroll metrics and ignores the reported state.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppWebView extends WebView implements IAppWebView {
    private final String TAG = "AppWebView";

    public AppWebView(Context context) {
        super(context);
        webSet();
    }

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webSet();
    }

    public AppWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        webSet();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void webSet() {
        WebSettings webSettings = getSettings();

        // Enable JavaScript
        webSettings.setJavaScriptEnabled(true);
        // Script may not open windows unless the user triggers it.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        Method gingerbread_getMethod = null;


        try {
            // Reflection lookup of setNavDump; if the method is absent, the catch below logs and
            // configuration continues. It is invoked only on pre-Honeycomb HTC devices.
            gingerbread_getMethod = WebSettings.class.getMethod("setNavDump", boolean.class);

            String manufacturer = android.os.Build.MANUFACTURER;
            Log.d(TAG, "CordovaWebView is running on device made by: " + manufacturer);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.MANUFACTURER.contains("HTC")) {
                gingerbread_getMethod.invoke(webSettings, true);
            }
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "We are on a modern version of Android, we will deprecate HTC 2.3 devices in 2.8");
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "Doing the NavDump failed with bad arguments");
        } catch (IllegalAccessException e) {
            Log.d(TAG, "This should never happen: IllegalAccessException means this isn't Android anymore");
        } catch (InvocationTargetException e) {
            Log.d(TAG, "This should never happen: InvocationTargetException means this isn't Android anymore.");
        }

        //We don't save any form data in the application
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);

        // getDir creates this app-private directory if needed; the WebSQL and geolocation
        // databases share it.
        String databasePath = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(databasePath);
        webSettings.setGeolocationDatabasePath(databasePath);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Pages always load from the network and never from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 5 * 1048576 bytes, a 5 MiB limit for the application cache.
        webSettings.setAppCacheMaxSize(5 * 1048576);
        // Also resolves the app's private "database" directory, so the app cache sits beside the
        // databases.
        String pathToCache = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(pathToCache);

        // Only methods marked @JavascriptInterface are reachable from script, here as
        // appFunc.setPageState.
        JavaScriptInterface jSI = new JavaScriptInterface(getContext());
        this.addJavascriptInterface(jSI, "appFunc");

    }

    @Override
    public boolean isCanScrollHorizontal() {
        return isNeedTouchEvent;
    }

    @Override
    public boolean isCangoBackInternal() {
        return isNeedTouchEvent || mOPengPageState == 2;
    }

    @Override
    public void goBackInternal() {
        // 回到页面的 OUPENG 首页
        loadUrl("javascript:OUPENG.goHome()");

    }

    /**
     * Last raw value from setPageState; 0 until the page reports one.
     */
    private int mOPengPageState = 0;

    /**
     * Non-static, so its method can write the enclosing view's fields.
     */
    public class JavaScriptInterface {

        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void setPageState(int state) {
            if (state == 1) {
                isNeedTouchEvent = true;
            } else {
                isNeedTouchEvent = false;
            }
            mOPengPageState = state;
        }

    }

    private boolean isNeedTouchEvent = false;


    @Override
    public boolean canScrollHorizontally(int direction) {

        final int offset = computeHorizontalScrollOffset();
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

}
