/*
 * Robolectric tests of the onlook tab and its ranking screen. pack seeds each pack twice: a
 * "dt_smiley_package" row and a "dt_smiley_package_test" row linked to it, which RankActivity
 * lists. Each test opens MainActivity on tab 2 and finds the fragment by its tag. It waits for the
 * list, then clicks rows and the header to check which screen each starts.
 */
package com.ixvirex.biaoqingdaquan.ui.onlook;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.ui.UiTestSupport;
import com.ixvirex.biaoqingdaquan.ui.base.MainActivity;
import com.ixvirex.biaoqingdaquan.ui.home.WebViewActivity;
import com.ixvirex.biaoqingdaquan.ui.recommend.PictureDetailActivity;
import com.ixvirex.biaoqingdaquan.ui.recommend.PostDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FragmentOnlookTest extends CloudTest {

    /**
     * Returns the package row's id. type, showType and status go only to that row; title, watchNum
     * and fileUrl go to both rows.
     */
    private static String pack(String title, int type, int showType, boolean status, int watchNum, String fileUrl) {
        String id = putRow("dt_smiley_package", json("title", title, "type", type, "showType", showType,
                "status", status, "watchNum", watchNum, "fileUrl", fileUrl));
        putRow("dt_smiley_package_test", json("title", title, "watchNum", watchNum, "fileUrl", fileUrl,
                "smileyRef", link("dt_smiley_package", id)));
        return id;
    }

    @Test
    public void feedAndRankingOpenPackDetails() throws Exception {
        // The picture is stored in the stub, and its uri is the single image in each pack's
        // fileUrl JSON array.
        String a = UiTestSupport.cloudPicture("a", 0xffff0000);
        String files = "[\"" + a + "\"]";
        pack("Pack", 0, 1, true, 5, files);
        pack("Post", 1, 2, true, 9, files);
        // "Off" has status false, so only 3 of the 4 packs reach the feed.
        pack("Off", 0, 1, false, 1, files);
        pack("Big", 1, 3, true, 3, files);

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2);
        main.getSupportFragmentManager().executePendingTransactions();
        final FragmentOnlook fragment = (FragmentOnlook) main.getSupportFragmentManager().findFragmentByTag("围观");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.mSmileyPackageBeanList.size() == 3;
            }
        });
        // newest first after the header: Big, Post, Pack; the disabled pack is not listed
        assertEquals("Big", fragment.mSmileyPackageBeanList.get(0).getTitle());
        // Position 0 is the header, so Big, Post and Pack sit at 1, 2 and 3. Post (type 1) opens
        // PostDetailActivity, and Pack (type 0) opens PictureDetailActivity with the bean as a
        // serializable extra.
        assertEquals("Post", ((TextView) row(fragment.mRecyclerView, 2)
                .findViewById(R.id.title_text)).getText().toString());
        row(fragment.mRecyclerView, 2).performClick();
        assertEquals(PostDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(fragment.mRecyclerView, 3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Pack", ((SmileyPackageBean) intent.getSerializableExtra("smileyPackageBean")).getTitle());

        // The header's button starts RankActivity.
        row(fragment.mRecyclerView, 0).findViewById(R.id.button).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<RankActivity> ranking = Robolectric.buildActivity(RankActivity.class, intent).setup();
        final RankActivity rank = ranking.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rank.mSmileyPackageTestBeenList.size() == 4;
            }
        });
        // The ranking lists all four test rows, "Off" included, in the order Post (9), Pack (5),
        // Big (3): highest watchNum first.
        assertEquals("Post", rank.mSmileyPackageTestBeenList.get(0).getTitle());
        assertEquals("Pack", rank.mSmileyPackageTestBeenList.get(1).getTitle());
        assertEquals("Big", rank.mSmileyPackageTestBeenList.get(2).getTitle());
        // the views shown are the pack's own, where opening "Post" above counted one more
        assertEquals("10", ((TextView) row(rank.mRecyclerView, 0)
                .findViewById(R.id.see_text)).getText().toString());
        // a holder that showed "04" and is bound again at a medal position drops the number
        RecyclerView.ViewHolder fourth = rank.mRecyclerView.getChildViewHolder(row(rank.mRecyclerView, 3));
        assertEquals("04", ((TextView) fourth.itemView.findViewById(R.id.rank_text)).getText().toString());
        rank.mRecyclerView.getAdapter().bindViewHolder(fourth, 0);
        assertEquals("", ((TextView) fourth.itemView.findViewById(R.id.rank_text)).getText().toString());
        row(rank.mRecyclerView, 1).performClick();
        intent = shadowOf(rank).getNextStartedActivity();
        assertEquals(PictureDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Pack", ((SmileyPackageBean) intent.getSerializableExtra("smileyPackageBean")).getTitle());
        // back from the detail, the ranking is where it was
        int offset = rank.mRecyclerView.computeVerticalScrollOffset();
        ranking.pause().resume();
        // Any reload started by the resume is allowed to finish before the offset is compared.
        finishBackgroundWork();
        assertEquals(offset, rank.mRecyclerView.computeVerticalScrollOffset());
    }

    @Test
    public void packsWithoutFilesOrTitlesAndOneBanner() throws Exception {
        putRow("dt_banner", json("type", 1, "link", "http://example.com/", "location", 0, "status", true));
        // These packs have null or empty fileUrl values and null titles, and they must still bind.
        pack("Big", 1, 3, true, 3, null);
        pack(null, 1, 1, true, 2, "");
        pack(null, 0, 1, true, 1, null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2);
        main.getSupportFragmentManager().executePendingTransactions();
        FragmentOnlook fragment = (FragmentOnlook) main.getSupportFragmentManager().findFragmentByTag("围观");
        finishBackgroundWork();
        // Newest first, the two untitled packs are at positions 1 and 2 and Big, with a null
        // fileUrl, is at 3; fetching row 3 binds it.
        row(fragment.mRecyclerView, 3);
        // sharing packs without a title
        for (int position = 2; position > 0; position--) {
            row(fragment.mRecyclerView, position).findViewById(R.id.share_text).performClick();
            // Sharing a pack with no title still starts the system chooser.
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        }
        // the second and third banner pictures have no banner behind them
        View header = row(fragment.mRecyclerView, 0);
        header.findViewById(R.id.image2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        header.findViewById(R.id.image1).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A ranking opened with no intent still lays out its third row, Big, whose fileUrl is
        // null.
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        row(rank.mRecyclerView, 2);
    }
}
