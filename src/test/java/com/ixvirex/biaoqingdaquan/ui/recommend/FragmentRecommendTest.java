/*
 * Seeds the cloud tables behind the recommend feed and drives FragmentRecommend inside
 * MainActivity. Rows are written with putRow, the tab is selected and its fragment is found by
 * tag, and each test then clicks cards and checks which detail screen starts and what the pack
 * rows hold afterwards. The pack helper writes a dt_smiley_package row plus the
 * dt_relative_smiley_package row that places it in the feed, and relations with smileyStatus false
 * are left out of the list. The first test goes on to PictureDetailActivity, whose favourite and
 * praise buttons write back to the same pack row.
 */
package com.ixvirex.biaoqingdaquan.ui.recommend;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.ui.UiTestSupport;
import com.ixvirex.biaoqingdaquan.ui.base.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FragmentRecommendTest extends CloudTest {

    /**
     * Returns the pack id. shown becomes smileyStatus on the relation, which decides whether the
     * feed lists it, and fileUrl is stored as the raw JSON array text that the callers build.
     */
    private static String pack(String title, int type, String fileUrl, String author, boolean shown) {
        String id = putRow("dt_smiley_package", json("title", title, "type", type, "showType", 1, "status", true,
                "fileUrl", fileUrl, "author", link("_User", author)));
        putRow("dt_relative_smiley_package", json("type", 1, "smileyStatus", shown,
                "smileyRef", link("dt_smiley_package", id)));
        return id;
    }

    @Test
    public void feedOpensDetailsByTypeWhereFavouriteAndLikeCount() throws Exception {
        // Two pictures stored in the cloud, whose uris become the files of the packs below.
        String a = UiTestSupport.cloudPicture("a", 0xffff0000);
        String b = UiTestSupport.cloudPicture("b", 0xff00ff00);
        String ann = putRow("_User", json("userId", "ann", "userName", "Ann"));
        // The hidden pack has a relation with smileyStatus false. Type 0 and type 1 packs open
        // different detail screens.
        pack("Hidden", 0, "[\"" + a + "\"]", ann, false);
        final String packId = pack("Pack", 0, "[\"" + a + "\",\"" + b + "\"]", ann, true);
        pack("Post", 1, "[\"" + b + "\"]", ann, true);

        // selectTab only queues the fragment transaction, so executePendingTransactions is needed
        // before findFragmentByTag can return the fragment.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        main.getSupportFragmentManager().executePendingTransactions();
        final FragmentRecommend fragment = (FragmentRecommend) main.getSupportFragmentManager().findFragmentByTag("推荐");
        // The feed loads in the background. Two entries mean the visible pack and post have both
        // arrived, and the hidden one has been skipped.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.mRelativeSmileyPackageBeanList.size() == 2;
            }
        });
        // newest first, after the banner header; a hidden relation is not listed
        assertEquals("Post", fragment.mRelativeSmileyPackageBeanList.get(0).getSmileyRef().getTitle());
        assertEquals("Pack", fragment.mRelativeSmileyPackageBeanList.get(1).getSmileyRef().getTitle());
        // Row 1 is the Post card because position 0 is the banner, and its author name is read
        // through the _User link.
        assertEquals("Ann", ((TextView) row(fragment.mRecyclerView, 1)
                .findViewById(R.id.name_text)).getText().toString());

        // The type 1 post at row 1 starts PostDetailActivity. The type 0 pack at row 2 starts
        // PictureDetailActivity with the pack carried under smileyPackageBean.
        row(fragment.mRecyclerView, 1).performClick();
        assertEquals(PostDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(fragment.mRecyclerView, 2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Pack", ((SmileyPackageBean) intent.getSerializableExtra("smileyPackageBean")).getTitle());

        // Favouriting needs a signed-in user, so tom signs up before the detail screen is built
        // from the captured intent.
        UiTestSupport.signUp("tom");
        final PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class, intent).setup().get();
        // For this two-picture pack the adapter is expected to report three items once loading
        // ends.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.mRecyclerView.getAdapter() != null && detail.mRecyclerView.getAdapter().getItemCount() == 3;
            }
        });
        // One favourite click must give a dt_favorites row, show 1 on the button and raise
        // favoritesNum on the pack. All three are checked in one poll because they complete
        // asynchronously.
        detail.mFavouriteLinear.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows("dt_favorites").size() == 1 && "1".equals(detail.mFavouriteText.getText().toString())
                        && cloud().row("dt_smiley_package", packId).optInt("favoritesNum") == 1;
            }
        });
        JSONObject favourite = rows("dt_favorites").get(0);
        assertEquals(packId, favourite.getString("packageId"));
        assertEquals(true, favourite.getBoolean("status"));

        // Praise raises praisenum and the on-screen count to 1. watchNum ends at 1, so opening the
        // detail screen counted exactly one view.
        detail.mPraiseLinear.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cloud().row("dt_smiley_package", packId).optInt("praisenum") == 1
                        && "1".equals(detail.mPraiseText.getText().toString());
            }
        });
        assertEquals(1, cloud().row("dt_smiley_package", packId).optInt("watchNum"));
    }

    @Test
    public void cardPraisesFromThePraiseIconOnly() throws Exception {
        String ann = putRow("_User", json("userId", "ann", "userName", "Ann"));
        final String packId = pack("Post", 1, "[\"" + UiTestSupport.cloudPicture("a", 0xffff0000) + "\"]", ann, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        main.getSupportFragmentManager().executePendingTransactions();
        FragmentRecommend fragment = (FragmentRecommend) main.getSupportFragmentManager().findFragmentByTag("推荐");
        // Row 1 is the only card here, and the same view is used for both taps.
        final View card = row(fragment.mRecyclerView, 1);

        // A tap on the comment icon must not praise. After the background work drains, praisenum
        // is still 0.
        tap(card.findViewById(R.id.comment_image));
        finishBackgroundWork();
        assertEquals(0, cloud().row("dt_smiley_package", packId).optInt("praisenum"));

        // Tapping the praise icon raises both the cloud count and the card's text to 1.
        tap(card.findViewById(R.id.prise_image));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cloud().row("dt_smiley_package", packId).optInt("praisenum") == 1
                        && "1".equals(((TextView) card.findViewById(R.id.prise_text)).getText().toString());
            }
        });
    }

    @Test
    public void detailOfAPackGoneFromTheCloud() throws Exception {
        // praise and share are tapped before the query finds no row; nothing has been loaded
        PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class,
                new Intent().putExtra("smileyPackageBean", new SmileyPackageBean())).setup().get();
        // The empty bean has no id, so the screen's query finds nothing. Praise and share are
        // still clicked, and must not fail on the missing data.
        detail.mPraiseLinear.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        detail.mShareLinear.performClick();
        // Share still opens a chooser. Once background work finishes the list has no adapter,
        // because nothing was loaded.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
        finishBackgroundWork();
        assertNull(detail.mRecyclerView.getAdapter());
    }

    /** A finger's tap on the middle of a view, given to its parent as the screen would. */
    private static void tap(View view) {
        // getHitRect gives the child's bounds in its parent's coordinates, which is what the
        // parent's dispatchTouchEvent expects, so the centre point lands on the view.
        Rect bounds = new Rect();
        view.getHitRect(bounds);
        View parent = (View) view.getParent();
        // DOWN then UP at the same point make a click for the child under it. Idling the main
        // looper runs the click that the view posts.
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardsWithoutFilesOrTitlesOrOfOtherTypes() throws Exception {
        // Builds odd feed entries: a type 2 pack inside a collection, a titleless type 1 pack
        // without files, a titleless type 0 pack with an empty fileUrl, a type 1 pack with
        // showType 3, and a relation holding only a bare collection.
        String ann = putRow("_User", json("userId", "ann"));
        String other = putRow("dt_smiley_package", json("title", "Other", "type", 2, "status", true));
        putRow("dt_relative_smiley_package", json("type", 1, "smileyStatus", true, "smileyRef", link("dt_smiley_package", other),
                "collectionRef", link("dt_collect", putRow("dt_collect", json("title", "Collection")))));
        pack(null, 1, null, ann, true);
        pack(null, 0, "", ann, true);
        String big = putRow("dt_smiley_package", json("title", "Big", "type", 1, "showType", 3, "status", true));
        putRow("dt_relative_smiley_package", json("type", 1, "smileyStatus", true, "smileyRef", link("dt_smiley_package", big)));
        String bare = putRow("dt_collect", json("showType", 2));
        putRow("dt_relative_smiley_package", json("type", 1, "smileyStatus", true, "collectionRef", link("dt_collect", bare)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        main.getSupportFragmentManager().executePendingTransactions();
        FragmentRecommend fragment = (FragmentRecommend) main.getSupportFragmentManager().findFragmentByTag("推荐");
        // sharing packs and a collection without a title
        for (int position : new int[]{4, 3, 1}) {
            row(fragment.mRecyclerView, position).findViewById(R.id.share_text).performClick();
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        }
        // a pack of a type no screen shows opens nothing
        row(fragment.mRecyclerView, 5).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
