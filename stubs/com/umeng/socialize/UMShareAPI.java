// Plain stand-in for the umeng share SDK (sharing is not rebuilt): only the members this app calls.
package com.umeng.socialize;

import android.content.Context;

/**
 * The share SDK's entry point. Activities forward their results here; with no share SDK behind
 * it there is nothing to do with them.
 */
public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }
}
