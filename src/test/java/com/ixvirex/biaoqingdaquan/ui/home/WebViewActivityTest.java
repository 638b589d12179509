/*
 * Robolectric test of the web page screen, run against the cloud stub that CloudTest provides.
 * Each page is loaded into the stub as a "_File" row holding base64 HTML, and the activity opens
 * the "uri" the stub gives that row from the "url" extra. The test follows a link through the
 * view's WebViewClient and checks that back presses walk the history before the activity finishes.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.ixvirex.biaoqingdaquan.CloudTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends CloudTest {

    /**
     * Builds a one-row "_File" JSON document with the HTML encoded as UTF-8 then base64, loads it
     * into the stub and returns the row's "uri". The id is placed into the JSON as is, so it must
     * hold no quote characters.
     */
    private static String page(String id, String html) throws Exception {
        String data = "{\"_File\":[{\"_Id\":\"" + id + "\",\"name\":\"" + id + ".html\",\"base64\":\""
                + Base64.getEncoder().encodeToString(html.getBytes("UTF-8")) + "\"}]}";
        cloud().load(new ByteArrayInputStream(data.getBytes("UTF-8")));
        return cloud().row("_File", id).getString("uri");
    }

    @Test
    public void pageOpensFromTheExtraAndBackWalksItsHistory() throws Exception {
        String first = page("first", "<a href=\"second.html\">next</a>");
        String second = page("second", "<p>second</p>");
        Intent intent = new Intent().putExtra("url", first).putExtra("title", "Page");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.webViewFragment.mWebView);
        assertEquals(first, web.getLastLoadedUrl());
        // The history is filled by hand after each load, so the back presses below have entries to
        // walk.
        web.pushEntryToHistory(first);

        // following a link inside the page loads it in the same view
        WebViewClient client = web.getWebViewClient();
        client.shouldOverrideUrlLoading(activity.webViewFragment.mWebView, second);
        assertEquals(second, web.getLastLoadedUrl());
        web.pushEntryToHistory(second);

        // With two entries, the first back press returns to the first page and leaves the activity
        // open; the second, with nothing left to go back to, finishes it.
        activity.onBackPressed();
        assertEquals(first, activity.webViewFragment.mWebView.getOriginalUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
