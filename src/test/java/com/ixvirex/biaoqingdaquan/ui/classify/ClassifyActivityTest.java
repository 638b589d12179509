/*
 * Robolectric tests of ClassifyActivity, which lists the dt_collect rows of one category, and of
 * PictureDetailActivity, which the list opens. Rows are put straight into the cloud, the category
 * bean is read back with DroiQuery and passed as the "category" extra. The tests cover
 * newest-first order and the card used for each showType, and rows lacking files or titles. They
 * also cover a detail for a collection with no cloud row, a failed page asked for again on the
 * next stop at the bottom, and a page reply arriving after a refresh being dropped.
 * fifteenCollections and waitForTen are the shared setup of the two paging tests.
 */
package com.ixvirex.biaoqingdaquan.ui.classify;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectCategoryBean;
import com.ixvirex.biaoqingdaquan.ui.UiTestSupport;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.priv.RestHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ClassifyActivityTest extends CloudTest {

    @Test
    public void categoryListsItsCollectionsAndOpensADetail() throws Exception {
        String a = UiTestSupport.cloudPicture("a", 0xffff0000);
        String b = UiTestSupport.cloudPicture("b", 0xff00ff00);
        String cat = putRow("dt_collect_category", json("name", "搞笑"));
        String other = putRow("dt_collect_category", json("name", "其他"));
        // categoryids is a comma-joined list; Big is filed under both categories and must still be
        // listed for cat.
        putRow("dt_collect", json("title", "Big", "fileUrl", "[\"" + a + "\"]", "categoryids", other + "," + cat,
                "showType", 3, "praisenum", 7, "shareNum", 2, "status", true));
        // Elsewhere belongs only to the other category, so the list for cat holds three rows.
        putRow("dt_collect", json("title", "Elsewhere", "fileUrl", "[\"" + a + "\"]", "categoryids", other,
                "showType", 1, "status", true));
        putRow("dt_collect", json("title", "Post", "fileUrl", "[\"" + a + "\",\"" + b + "\"]", "categoryids", cat,
                "showType", 2, "status", true));
        putRow("dt_collect", json("title", "Picture", "fileUrl", "[\"" + a + "\",\"" + b + "\"]", "categoryids", cat,
                "showType", 1, "status", true));

        DroiError error = new DroiError();
        List<CollectCategoryBean> categories = DroiQuery.Builder.newBuilder().query(CollectCategoryBean.class).build().runQuery(error);
        // The order the two categories come back in is not relied on; the bean is picked by name.
        CollectCategoryBean category = categories.get(0).getName().equals("搞笑") ? categories.get(0) : categories.get(1);
        Intent start = new Intent().putExtra("category", category);
        final ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class, start).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Also waits for the holder at position 1, so the first two cards are laid out
                // before their views are checked.
                return activity.mCollectBeanList.size() == 3 && activity.mRecyclerView.findViewHolderForAdapterPosition(1) != null;
            }
        });
        // Newest first: the rows were put Big, Post, Picture, and are listed in reverse.
        assertEquals("Picture", activity.mCollectBeanList.get(0).getTitle());
        assertEquals("Post", activity.mCollectBeanList.get(1).getTitle());
        assertEquals("Big", activity.mCollectBeanList.get(2).getTitle());
        // each show type has its own card; the big card counts praises, not shares
        View picture = activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(picture.findViewById(R.id.picture_image));
        // Position 1 is the showType 2 Post, whose card has an image2 view for its second picture.
        assertNotNull(activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image2));
        // The big card at position 2 may lie outside the laid-out range, so the list is scrolled
        // and the holder awaited.
        activity.mRecyclerView.scrollToPosition(2);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mRecyclerView.findViewHolderForAdapterPosition(2) != null;
            }
        });
        View big = activity.mRecyclerView.findViewHolderForAdapterPosition(2).itemView;
        // Big has praisenum 7 and shareNum 2; the card must show 7.
        assertEquals("7", ((TextView) big.findViewById(R.id.prise_text)).getText().toString());

        activity.mRecyclerView.scrollToPosition(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mRecyclerView.findViewHolderForAdapterPosition(0) != null;
            }
        });
        activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureDetailActivity.class.getName(), intent.getComponent().getClassName());
        final String id = ((CollectBean) intent.getSerializableExtra("collectBean")).getObjectId();
        assertEquals("Picture", ((CollectBean) intent.getSerializableExtra("collectBean")).getTitle());

        final PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Picture has two file URLs and its detail adapter holds three items; opening the
                // detail must also raise the row's watchNum from unset to 1.
                return detail.mRecyclerView.getAdapter() != null && detail.mRecyclerView.getAdapter().getItemCount() == 3
                        && cloud().row("dt_collect", id).optInt("watchNum") == 1;
            }
        });
    }

    @Test
    public void collectionsWithoutFilesOrTitles() throws Exception {
        String a = UiTestSupport.cloudPicture("a", 0xffff0000);
        String cat = putRow("dt_collect_category", json("name", "搞笑"));
        putRow("dt_collect", json("title", "Big", "categoryids", cat, "showType", 3));
        putRow("dt_collect", json("title", "Picture", "fileUrl", "", "categoryids", cat, "showType", 1));
        putRow("dt_collect", json("categoryids", cat, "showType", 2, "praisenum", 3));
        // Put last, Post is at position 0; the untitled post is at 1, Picture with an empty
        // fileUrl at 2, and Big with no fileUrl at 3.
        putRow("dt_collect", json("title", "Post", "fileUrl", "[\"" + a + "\"]", "categoryids", cat, "showType", 2, "praisenum", 5));

        List<CollectCategoryBean> categories = DroiQuery.Builder.newBuilder().query(CollectCategoryBean.class).build()
                .runQuery(new DroiError());
        ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class,
                new Intent().putExtra("category", categories.get(0))).setup().get();
        View big = row(activity.mRecyclerView, 3);
        row(activity.mRecyclerView, 2);
        // a post card bound again to a post without files shows that post's counts
        RecyclerView.ViewHolder post = activity.mRecyclerView.getChildViewHolder(row(activity.mRecyclerView, 0));
        // The holder built for Post (praisenum 5) is bound to position 1, the untitled post with
        // praisenum 3 and no fileUrl; the text must change to 3 rather than keep 5.
        activity.mRecyclerView.getAdapter().bindViewHolder(post, 1);
        assertEquals("3", ((TextView) post.itemView.findViewById(R.id.prise_text)).getText().toString());
        // sharing a collection without a title
        row(activity.mRecyclerView, 1).findViewById(R.id.share_text).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // Big has no fileUrl, yet its detail must still build an adapter.
        big.performClick();
        final PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.mRecyclerView.getAdapter() != null;
            }
        });
    }

    @Test
    public void detailOfACollectionGoneFromTheCloud() throws Exception {
        // praise and share are tapped before the query finds no row; nothing has been loaded
        PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class,
                new Intent().putExtra("collectBean", new CollectBean())).setup().get();
        detail.mPraiseLinear.performClick();
        // Runs the main-thread work queued by the praise tap before the share tap.
        shadowOf(Looper.getMainLooper()).idle();
        detail.mShareLinear.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
        finishBackgroundWork();
        // The query finds no row, so no adapter is ever set.
        assertNull(detail.mRecyclerView.getAdapter());
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        ActivityController<ClassifyActivity> controller = fifteenCollections();
        // Kept so the real cloud address can be restored; port 1 on the loopback address makes
        // every request fail.
        String cloudUrl = RestHelper.getBaseUrl();
        RestHelper.setBaseUrl("http://127.0.0.1:1");
        // offline, a stop on the list that the first queries left empty asks for nothing
        ClassifyActivity activity = controller.setup().get();
        finishBackgroundWork();
        UiTestSupport.stopAtBottom(activity.mRecyclerView);
        RestHelper.setBaseUrl(cloudUrl);
        // With the cloud reachable again, this pause and resume is what loads the first ten rows.
        controller.pause().resume();
        waitForTen(activity);
        // the second page fails to load, then the next stop at the bottom loads it
        RestHelper.setBaseUrl("http://127.0.0.1:1");
        UiTestSupport.stopAtBottom(activity.mRecyclerView);
        finishBackgroundWork();
        RestHelper.setBaseUrl(cloudUrl);
        UiTestSupport.stopAtBottom(activity.mRecyclerView);
        finishBackgroundWork();
        // Pages hold ten rows newest first: the first page is C14 to C5 and the retried second
        // page C4 to C0.
        assertEquals(15, activity.mCollectBeanList.size());
        assertEquals("C0", activity.mCollectBeanList.get(14).getTitle());
    }

    @Test
    public void aPageArrivingAfterARefreshIsDropped() throws Exception {
        ActivityController<ClassifyActivity> controller = fifteenCollections();
        final ClassifyActivity activity = controller.setup().get();
        waitForTen(activity);
        finishBackgroundWork();
        UiTestSupport.stopAtBottom(activity.mRecyclerView);
        // the second page's reply is held back until the refreshed first page is shown
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Runnable pageReply = null;
        // The reply is posted from a background thread, so the queue is checked every 10 ms for up
        // to ten seconds.
        for (long end = System.currentTimeMillis() + 10000; pageReply == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Holds the queue's own lock, which MessageQueue takes when it adds a message, so the
            // list does not change during the walk.
            synchronized (queue) {
                for (Message m = (Message) head.get(queue); m != null && pageReply == null; m = (Message) next.get(m)) {
                    // The reply is recognised as a posted Runnable whose class is DroiQuery or
                    // nested inside it.
                    if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(DroiQuery.class.getName())) {
                        pageReply = m.getCallback();
                        // Removing the callback keeps the looper from delivering the reply before
                        // the refresh.
                        m.getTarget().removeCallbacks(pageReply);
                    }
                }
            }
        }
        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.mSwipeRefreshLayout.isRefreshing();
            }
        });
        pageReply.run();
        // Dropping the late reply leaves ten rows with C14 first, rather than fifteen.
        assertEquals(10, activity.mCollectBeanList.size());
        assertEquals("C14", activity.mCollectBeanList.get(0).getTitle());
    }

    /** ClassifyActivity (not yet created) on a category of fifteen collections, C14 the newest. */
    private static ActivityController<ClassifyActivity> fifteenCollections() {
        // Every row has an empty fileUrl array and showType 1; the controller is returned before
        // any lifecycle call so a test can change the base URL before setup.
        String cat = putRow("dt_collect_category", json("name", "搞笑"));
        for (int i = 0; i < 15; i++) {
            putRow("dt_collect", json("title", "C" + i, "fileUrl", "[]", "categoryids", cat, "showType", 1));
        }
        List<CollectCategoryBean> categories = DroiQuery.Builder.newBuilder().query(CollectCategoryBean.class).build()
                .runQuery(new DroiError());
        return Robolectric.buildActivity(ClassifyActivity.class, new Intent().putExtra("category", categories.get(0)));
    }

    /**
     * Waits until the first page of ten rows is in the list.
     */
    private static void waitForTen(final ClassifyActivity activity) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mCollectBeanList.size() == 10;
            }
        });
    }
}
