/*
 * Robolectric tests of the home screen: category tabs, each category's collection page, the
 * collection detail with its download, and the floating button that opens a category. Collections
 * are seeded through collect(), which also writes the join row a category page reads. Pages are
 * reached through innerPage inside MainActivity, or hosted alone through page(). Server failures
 * are produced by pointing RestHelper at an unreachable port or by resetting the stub.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectCategoryBean;
import com.ixvirex.biaoqingdaquan.dao.eventbus.AddNewConversationBean;
import com.ixvirex.biaoqingdaquan.ui.UiTestSupport;
import com.ixvirex.biaoqingdaquan.ui.base.MainActivity;
import com.ixvirex.biaoqingdaquan.ui.classify.ClassifyActivity;
import com.ixvirex.sdk.core.priv.RestHelper;
import com.tmall.ultraviewpager.UltraViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentHomeTest extends CloudTest {

    /**
     * Writes one active collection and the relative_collect_category row joining it to the
     * category id, then returns the collection's id. The category id is only stored as a string,
     * so it need not match a category row.
     */
    private static String collect(String title, String fileUrl, String category) {
        String id = putRow("dt_collect", json("title", title, "desc", title + " desc", "fileUrl", fileUrl,
                "status", true, "type", 0, "shownum", 3));
        putRow("relative_collect_category", json("categoryId", category, "collectionId", id,
                "collectionRef", link("dt_collect", id)));
        return id;
    }

    @Test
    public void categoriesAreTabsAndACollectionDownloads() throws Exception {
        final String a = UiTestSupport.cloudPicture("a", 0xffff0000);
        String b = UiTestSupport.cloudPicture("b", 0xff00ff00);
        // Two categories, so two tabs are expected in this order.
        String hot = putRow("dt_collect_category", json("name", "热门"));
        String fun = putRow("dt_collect_category", json("name", "搞笑"));
        collect("Cats", "[\"" + b + "\"]", hot);
        collect("Dogs", "[\"" + a + "\",\"" + b + "\"]", hot);
        collect("Birds", "[\"" + b + "\"]", fun);
        // A banner at location 1; the banner check below expects its pager to hold one page.
        putRow("dt_banner", json("title", "Top", "url", a, "type", 1, "location", 1, "status", true));

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is found by the tag it was added under.
        final FragmentHome home = (FragmentHome) main.getSupportFragmentManager().findFragmentByTag("首页");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.mViewPager.getAdapter() != null && home.mViewPager.getAdapter().getCount() == 2;
            }
        });
        assertEquals("热门", home.mViewPager.getAdapter().getPageTitle(0));
        assertEquals("搞笑", home.mViewPager.getAdapter().getPageTitle(1));

        // The tab at position 0 holds Cats and Dogs.
        final FragmentInnerHome inner = innerPage(home, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait covers both collections loaded, adapter position 1 bound, and the
                // banner header's pager filled with the one banner.
                return inner.mList.size() == 2 && inner.recyclerView.findViewHolderForAdapterPosition(1) != null
                        && banner(inner).getAdapter() != null && banner(inner).getAdapter().getCount() == 1;
            }
        });
        // position 0 is the banner header; the newest collection comes first
        assertEquals("Dogs", inner.mList.get(0).getTitle());
        assertEquals("Cats", inner.mList.get(1).getTitle());
        View row = inner.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Dogs", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Dogs has two file URLs, so the count text is built from 2.
        assertEquals("2个表情", ((TextView) row.findViewById(R.id.img_num)).getText().toString());

        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The clicked collection travels as a Serializable extra.
        assertEquals("Dogs", ((CollectBean) intent.getSerializableExtra("collect")).getTitle());

        CollectDetailActivity detail = Robolectric.buildActivity(CollectDetailActivity.class, intent).setup().get();
        // One item for each of the collection's two URLs.
        assertEquals(2, detail.recyclerView.getAdapter().getItemCount());
        final File saved = new File(Environment.getExternalStorageDirectory(), "biaoqingdaquan/Saved");
        // The wait ends once one non-empty file is in the saved directory.
        detail.findViewById(R.id.share_download).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                File[] files = saved.listFiles();
                return files != null && files.length == 1 && files[0].length() > 0;
            }
        });
        // The saved bytes equal the stub's stored file a, the first picture of Dogs.
        assertArrayEquals(cloud().file("a"), java.nio.file.Files.readAllBytes(saved.listFiles()[0].toPath()));

        // the fab opens the list of the category shown
        home.mViewPager.setCurrentItem(1);
        assertTrue(home.fab.isShown());
        home.fab.performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassifyActivity.class.getName(), intent.getComponent().getClassName());
        // After switching to page 1, the fab passes that page's category.
        assertEquals("搞笑", ((CollectCategoryBean) intent.getSerializableExtra("category")).getName());
    }

    @Test
    public void theFabDoesNothingBeforeTheCategoriesLoad() {
        // The fab is clicked before any category reply arrives; no activity may start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentHome) main.getSupportFragmentManager().findFragmentByTag("首页")).fab.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A category page without banner header, hosted alone. */
    private static FragmentInnerHome page(String childId) {
        FragmentInnerHome inner = new FragmentInnerHome();
        Bundle args = new Bundle();
        args.putString("childId", childId);
        args.putInt("position", 1);
        inner.setArguments(args);
        UiTestSupport.host(inner);
        return inner;
    }

    @Test
    public void leavingWhileAPageLoadsIsQuiet() throws Exception {
        FragmentInnerHome inner = page("c");
        // A load is started and the fragment is removed synchronously with commitNow before the
        // reply. The test passes as long as the late reply throws nothing.
        inner.getData();
        inner.getFragmentManager().beginTransaction().remove(inner).commitNow();
        // the page's reply arrives after the fragment is gone
        finishBackgroundWork();
    }

    @Test
    public void aNewConversationEmptiesTheShownRows() throws Exception {
        // An empty file list, in category c.
        collect("Cats", "[]", "c");
        final FragmentInnerHome inner = page("c");
        waitFor(() -> inner.recyclerView.getChildCount() == 1 && inner.recyclerView.getChildAt(0).findViewById(R.id.title) != null);

        // reset empties the stub, so the reload set off by the event finds no collections and the
        // titled row goes away.
        cloud().reset();
        EventBus.getDefault().post(new AddNewConversationBean());
        finishBackgroundWork();
        waitFor(() -> inner.recyclerView.getChildAt(0).findViewById(R.id.title) == null);
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        // Fifteen collections; the first page brings ten of them.
        for (int i = 0; i < 15; i++) {
            collect("C" + i, "[]", "c");
        }
        final FragmentInnerHome inner = page("c");
        waitFor(() -> inner.mList.size() == 10);
        String cloudUrl = RestHelper.getBaseUrl();
        // Pointing at a refused port makes the next page fail. Restoring the URL and stopping at
        // the bottom again must fetch the remaining five, with C0, the oldest, last.
        RestHelper.setBaseUrl("http://127.0.0.1:1");
        UiTestSupport.stopAtBottom(inner.recyclerView);
        finishBackgroundWork();
        RestHelper.setBaseUrl(cloudUrl);
        UiTestSupport.stopAtBottom(inner.recyclerView);
        finishBackgroundWork();
        assertEquals(15, inner.mList.size());
        assertEquals("C0", inner.mList.get(14).getTitle());
    }

    /** The pager of the first tab's banner header. */
    private static ViewPager banner(FragmentInnerHome inner) {
        // Position 0 is the banner header; if it is not bound the lookup returns null and this
        // throws.
        View header = inner.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        return ((UltraViewPager) header.findViewById(R.id.ultra_viewpager)).getViewPager();
    }

    private static FragmentInnerHome innerPage(FragmentHome home, int position) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Pages are told apart by their position argument. With no match, the AssertionError
            // lists the fragments that are present.
            if (f instanceof FragmentInnerHome && f.getArguments().getInt("position") == position) {
                return (FragmentInnerHome) f;
            }
        }
        throw new AssertionError("no page " + position + " in " + Arrays.toString(home.getChildFragmentManager().getFragments().toArray()));
    }
}
