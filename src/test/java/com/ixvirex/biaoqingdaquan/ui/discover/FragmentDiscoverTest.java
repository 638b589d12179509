/*
 * Robolectric tests of the discover feed, its pack rows and the like button, run against the cloud
 * stub reached through the inherited helpers (putRow, rows, cloud, waitFor, finishBackgroundWork).
 * Each test seeds tables first, then hosts the fragment or builds its row delegates, and drives
 * background replies with waitFor or finishBackgroundWork before asserting. The checks cover both
 * the views and the rows the app writes back to the stub. The cases are which packs get listed, a
 * like reaching the server, opening a pack's detail, a row rebound while its lookup is still
 * running, a stop before any page arrives, and paging past the last row.
 */
package com.ixvirex.biaoqingdaquan.ui.discover;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.UiTestSupport;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.priv.RestHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets pictures decode and draw for real rather than through shadow stubs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentDiscoverTest extends CloudTest {

    /**
     * Writes one active pack with zero favourites and returns the new row's id; author is stored
     * as a link to a _User row id, and fileUrl is JSON array text or null.
     */
    private static String pack(String title, String fileUrl, boolean publish, String author) {
        return putRow("dt_smiley_package", json("title", title, "fileUrl", fileUrl, "status", true,
                "isPublish", publish, "favoritesNum", 0, "author", link("_User", author)));
    }

    @Test
    public void feedListsPublishedPacksAndALikeIsCounted() throws Exception {
        // The returned URL is used as an entry in a pack's fileUrl array.
        String a = UiTestSupport.cloudPicture("a", 0xffff0000);
        String b = UiTestSupport.cloudPicture("b", 0xff00ff00);
        // The single banner row is what the header grid's count of one checks below.
        putRow("dt_banner", json("title", "Banner", "url", a, "link", "http://banner.example/", "location", 0));
        String ann = putRow("_User", json("userId", "ann", "userName", "Ann"));
        // The id of One is kept so its favoritesNum can be read back from the stub after the like.
        final String one = pack("One", "[\"" + a + "\"]", true, ann);
        pack("Two", "[\"" + a + "\",\"" + b + "\"]", true, ann);
        // An unpublished pack; with NoFiles it makes up the two seeded packs the size check of 2
        // expects to be left out.
        pack("Hidden", "[\"" + b + "\"]", false, ann);
        // a pack without files is not listed
        pack("NoFiles", null, true, ann);
        final UserBean me = UiTestSupport.signUp("tom");

        final FragmentDiscover fragment = new FragmentDiscover();
        UiTestSupport.host(fragment);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait covers both the data lists and the number of laid-out children, so the
                // rows searched below are already bound.
                return fragment.realSmileyPackageBeanList.size() == 2 && fragment.mItemText.size() == 1
                        && fragment.mRecyclerView.getChildCount() == 3;
            }
        });
        assertEquals(1, fragment.headerGridView.getAdapter().getCount());

        // If no child shows the title One, row stays null and the next lookup throws, which fails
        // the test.
        View row = null;
        for (int i = 0; i < fragment.mRecyclerView.getChildCount(); i++) {
            View child = fragment.mRecyclerView.getChildAt(i);
            TextView title = (TextView) child.findViewById(R.id.title);
            if (title != null && "One".equals(title.getText().toString())) {
                row = child;
            }
        }
        assertEquals("Ann", ((TextView) row.findViewById(R.id.name)).getText().toString());
        final TextView likeText = (TextView) row.findViewById(R.id.likeText);
        // Util.isFastClick measures from the clock's start; a user taps later than one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.findViewById(R.id.likeImageLinear).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three effects are awaited together because they arrive separately: the
                // favourite row, the server's counter, and the row's text.
                return rows("dt_favorites").size() == 1
                        && cloud().row("dt_smiley_package", one).optInt("favoritesNum") == 1
                        && "1".equals(likeText.getText().toString());
            }
        });
        // The single favourite row must link the signed-up user to pack One and be active.
        JSONObject favourite = rows("dt_favorites").get(0);
        assertEquals(me.getObjectId(), favourite.getString("userId"));
        assertEquals(one, favourite.getString("packageId"));
        assertEquals(true, favourite.getBoolean("status"));
    }

    @Test
    public void aTapOnThePicturesOfAPackWithoutAuthorOpensItsDetail() throws Exception {
        String a = UiTestSupport.cloudPicture("a", 0xffff0000);
        // No author field, and the same picture twice, so the pack's grid has two cells.
        putRow("dt_smiley_package", json("title", "Two", "fileUrl", "[\"" + a + "\",\"" + a + "\"]",
                "status", true, "isPublish", true));
        final FragmentDiscover fragment = new FragmentDiscover();
        UiTestSupport.Host host = UiTestSupport.host(fragment);
        // Index 1 is taken as the pack row, so the feed's first child is something else.
        waitFor(() -> fragment.mRecyclerView.getChildCount() == 2);
        GridView pictures = (GridView) fragment.mRecyclerView.getChildAt(1).findViewById(R.id.content);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(SmileyPackageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so the assertion also fails when the extra is
        // missing; it passes only if showEdit was put as false.
        assertFalse(detail.getBooleanExtra("showEdit", true));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowReboundBeforeItsFavouriteLookupEndsShowsItsOwnPackage() throws Exception {
        UserBean me = UiTestSupport.signUp("tom");
        String a = UiTestSupport.cloudPicture("a", 0xffff0000);
        // Only Liked gets a favourite row for me, so a correct final binding of Other shows the
        // unliked picture.
        String liked = pack("Liked", "[\"" + a + "\",\"" + a + "\"]", true, me.getObjectId());
        pack("Other", "[\"" + a + "\",\"" + a + "\"]", true, me.getObjectId());
        putRow("dt_favorites", json("userId", me.getObjectId(), "packageId", liked, "status", true));
        // Sorted by title ascending, index 0 is Liked and index 1 is Other.
        List<SmileyPackageBean> packs = DroiQuery.Builder.newBuilder().query(SmileyPackageBean.class)
                .orderBy("title", true).build().runQuery(new DroiError());
        UiTestSupport.Host host = Robolectric.buildActivity(UiTestSupport.Host.class).setup().get();
        // Both row delegates go through the same rebinding case.
        for (ItemViewDelegate<SmileyPackageBean> delegate : new ItemViewDelegate[]{
                new SmileyItemDelagate(host), new SmileyPackageItemDelagate(host)}) {
            // One holder is reused for both binds, as a recycled row would be.
            ViewHolder row = new ViewHolder(LayoutInflater.from(host).inflate(delegate.getItemViewLayoutId(), null));
            delegate.convert(row, packs.get(0), 0); // "Liked"
            delegate.convert(row, packs.get(1), 0); // "Other", before the lookup for "Liked" ends
            // Runs both pending lookups to their end; the reply for Liked must not change the row
            // now showing Other.
            finishBackgroundWork();
            // Drawables are compared by constant state because each getDrawable call can return a
            // new instance.
            assertEquals(host.getDrawable(R.drawable.ic_likeoff).getConstantState(),
                    ((ImageView) row.getView(R.id.likeImage)).getDrawable().getConstantState());
        }
    }

    /** Scrolls the feed to its last row and lets it come to rest there, as a user's fling does. */
    private void scrollToTheEnd(FragmentDiscover fragment) throws Exception {
        // scrollBy alone moves the list without any scroll-state change. The one-pixel smooth
        // scroll afterwards settles and goes idle, which is what a scroll listener sees after a
        // fling.
        fragment.mRecyclerView.scrollBy(0, 100000);
        fragment.mRecyclerView.smoothScrollBy(0, -1);
        // One second of main-looper time lets the smooth scroll finish; finishBackgroundWork then
        // completes any page request the stop started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        finishBackgroundWork();
    }

    @Test
    public void aStopOnTheListBeforeItsFirstPageIsQuiet() throws Exception {
        // Port 1 on localhost refuses connections, so every request fails. The test passes as long
        // as nothing throws.
        RestHelper.setBaseUrl("http://127.0.0.1:1");
        FragmentDiscover fragment = new FragmentDiscover();
        UiTestSupport.host(fragment);
        finishBackgroundWork();
        UiTestSupport.stopAtBottom(fragment.mRecyclerView);
    }

    @Test
    public void scrollingPastTheLastPageKeepsTheListAndAsksForThatPageAgain() throws Exception {
        String a = UiTestSupport.cloudPicture("a", 0xffff0000);
        String ann = putRow("_User", json("userId", "ann", "userName", "Ann"));
        // Ten packs from the same author; after scrolling to the end the list must still hold
        // exactly these ten, with the error view gone.
        for (int i = 0; i < 10; i++) {
            pack("Pack " + i, "[\"" + a + "\"]", true, ann);
        }
        final FragmentDiscover fragment = new FragmentDiscover();
        UiTestSupport.host(fragment);
        waitFor(() -> fragment.realSmileyPackageBeanList.size() == 10 && fragment.mRecyclerView.getChildCount() > 1);
        scrollToTheEnd(fragment);
        assertEquals(10, fragment.realSmileyPackageBeanList.size());
        assertEquals(View.GONE, fragment.mErrorRelativeLayout.getVisibility());

        // an older pack comes to light: the next scroll to the end asks for the eleventh row again
        JSONObject older = json("title", "Older", "fileUrl", "[\"" + a + "\"]", "status", true, "isPublish", true,
                "author", link("_User", ann), "_CreationTime", "2000-01-01T00:00:00.000Z");
        // With its early _CreationTime this row is expected at index 10, right after the ten
        // already shown.
        putRow("dt_smiley_package", older);
        scrollToTheEnd(fragment);
        assertEquals("Older", fragment.realSmileyPackageBeanList.get(10).getTitle());
    }
}
