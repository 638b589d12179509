// Plain stand-in for the umeng WeChat callback activity (WeChat sign-in is not rebuilt): the base
// class of the app's wxapi.WXEntryActivity.
package com.umeng.weixin.callback;

import android.app.Activity;

/**
 * A bare Activity: it neither finishes nor handles anything in onCreate or onNewIntent, so the
 * subclass decides what the screen does.
 */
public class WXCallbackActivity extends Activity {
}
