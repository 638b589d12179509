/*
 * Robolectric tests of MainActivity's tab bar and the web page shown inside its home tab. shown()
 * finds the fragment that is visible in R.id.main_container, and webPage() looks among that
 * fragment's child fragments for a BaseWebFragment whose mWebView exists. Each test first puts a
 * dt_collect_category row, then builds the activity and waits for the page it needs before acting
 * on it. The tests check which fragment each tab opens, the order in which back presses use web
 * history before finishing, and that a pay-scheme link is intercepted.
 */
package com.ixvirex.biaoqingdaquan.ui.base;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseWebFragment;
import com.ixvirex.biaoqingdaquan.ui.create.FragmentCreate;
import com.ixvirex.biaoqingdaquan.ui.discover.FragmentDiscover;
import com.ixvirex.biaoqingdaquan.ui.home.FragmentHome;
import com.ixvirex.biaoqingdaquan.ui.mine.FragmentMine;
import com.ixvirex.biaoqingdaquan.ui.onlook.FragmentOnlook;
import com.ixvirex.biaoqingdaquan.ui.own.FragmentOwn;
import com.ixvirex.biaoqingdaquan.ui.recommend.FragmentRecommend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends CloudTest {

    /**
     * Returns the first fragment that is added, not hidden and placed in main_container, or null;
     * the list can hold null slots, which are skipped.
     */
    private static Fragment shown(MainActivity activity) {
        // The support library's getFragments() is null until a fragment has been added.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getId() == R.id.main_container) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void opensOnHomeAndEachTabOpensItsPage() {
        putRow("dt_collect_category", json("name", "热门"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(activity) instanceof FragmentHome);

        // Seven pages in tab order, so the tab bar must have exactly seven children, one per page
        // at the same index.
        List<Class<?>> pages = Arrays.<Class<?>>asList(FragmentHome.class, FragmentRecommend.class,
                FragmentOnlook.class, FragmentDiscover.class, FragmentCreate.class, FragmentMine.class, FragmentOwn.class);
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.main_tab_bar);
        assertEquals(pages.size(), bar.getChildCount());
        // Tabs are clicked from last to first, so the first click at index 6 moves away from the
        // home page already showing and the last click at index 0 comes back to it.
        for (int i = pages.size() - 1; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            waitFor(() -> shown(activity) != null);
            assertEquals(pages.get(i), shown(activity).getClass());
        }
    }

    @Test
    public void backLeavesTheWebTabHistoryFirst() {
        putRow("dt_collect_category", json("name", "美女"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> webPage(activity) != null);
        // Two history entries are pushed, a.html then b.html, so the WebView starts on b.html with
        // one step back available.
        ShadowWebView web = shadowOf(webPage(activity).mWebView);
        web.pushEntryToHistory("http://127.0.0.1/a.html");
        web.pushEntryToHistory("http://127.0.0.1/b.html");

        // The first back press goes to a.html inside the web page instead of leaving the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("http://127.0.0.1/a.html", webPage(activity).mWebView.getOriginalUrl());
        // With no history left, the second back press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPayLinkIsLeftToItsAppAndNotLoaded() {
        putRow("dt_collect_category", json("name", "美女"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> webPage(activity) != null);
        // With this check on, starting an intent that no activity resolves throws, so the
        // assertion also requires the override to return true when no installed app takes the
        // alipays link.
        shadowOf(activity.getApplication()).checkActivities(true);
        ShadowWebView web = shadowOf(webPage(activity).mWebView);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webPage(activity).mWebView, "alipays://platformapi/startapp?appId=1"));
    }

    /**
     * Returns null while nothing is shown or while no child page has created its WebView, which
     * lets waitFor keep trying until the web page is ready.
     */
    private static BaseWebFragment webPage(MainActivity activity) {
        Fragment home = shown(activity);
        List<Fragment> pages = home == null ? null : home.getChildFragmentManager().getFragments();
        if (pages == null) {
            return null;
        }
        for (Fragment fragment : pages) {
            if (fragment instanceof BaseWebFragment && ((BaseWebFragment) fragment).mWebView != null) {
                return (BaseWebFragment) fragment;
            }
        }
        return null;
    }
}
