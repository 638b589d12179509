package com.ixvirex.biaoqingdaquan.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean;
import com.ixvirex.biaoqingdaquan.search.ui.result.ReplaceAdapter;
import com.ixvirex.biaoqingdaquan.search.ui.result.all.AllFragment;
import com.ixvirex.biaoqingdaquan.search.ui.result.emoji.EmojiPackageFragment;
import com.ixvirex.biaoqingdaquan.search.ui.result.picture.PictureFragment;
import com.ixvirex.biaoqingdaquan.search.ui.result.post.PostsFragment;
import com.ixvirex.biaoqingdaquan.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The very tall screen lets every row of the lists lay out at once, which the child counts below
 * rely on.
 */
@Config(sdk = 35, qualifiers = "w360dp-h2000dp")
public class Search2ActivityTest extends CloudTest {

    /**
     * A null keyword means the extra is left out entirely, not set to null.
     */
    private static Search2Activity start(String keyword) {
        Intent intent = new Intent();
        if (keyword != null) {
            intent.putExtra(Search2Activity.EXTRA_KEYWORD, keyword);
        }
        return Robolectric.buildActivity(Search2Activity.class, intent).setup().get();
    }

    private static RecyclerView rv(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.rv);
    }

    /** Texts of the shown TextViews under view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static String pack(String title, int type, int showType, int watchNum) {
        return putRow("dt_smiley_package", json("title", title, "type", type, "showType", showType,
                "status", true, "watchNum", watchNum, "fileUrl", "[\"http://127.0.0.1:1/" + title + ".png\"]"));
    }

    @Test
    public void showsHistoryKeywordAndRankCards() {
        SPUtil.addSearchHistory(RuntimeEnvironment.getApplication(), "旧词");
        putRow("dt_key", json("name", "热词", "zhiding", 1));
        putRow("dt_key", json("name", "冷词", "zhiding", 0));
        putRow("dt_smiley_package_test", json("watchNum", 5, "smileyRef", link("dt_smiley_package", pack("低榜", 0, 2, 5))));
        putRow("dt_smiley_package_test", json("watchNum", 9, "smileyRef", link("dt_smiley_package", pack("高榜", 0, 2, 9))));

        final Search2Activity activity = start(null);
        final RecyclerView rv = rv(activity.discoveryFragment);
        // Waits until the adapter holds three items and all three are laid out as children, so
        // texts sees every card.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() == 3);

        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.contains("旧词"));
        assertTrue(shown.toString(), shown.contains("热词"));
        assertFalse(shown.toString(), shown.contains("冷词"));
        // The rank with watchNum 9 must come before the one with 5.
        assertTrue(shown.toString(), shown.indexOf("高榜") >= 0 && shown.indexOf("高榜") < shown.indexOf("低榜"));
    }

    @Test
    public void promptsHighlightTheTypedWord() {
        putRow("dt_collect", json("title", "可爱猫咪", "status", true));
        putRow("dt_collect", json("title", "小狗", "status", true));

        final Search2Activity activity = start(null);
        activity.binding.searchBar.et.setText("猫");
        // The prompt list shows as soon as text is typed, before any query has returned.
        assertTrue(activity.promptFragment.isVisible());
        // Advances the looper clock by 300 ms so work the typing posted with a delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        final RecyclerView rv = rv(activity.promptFragment);
        waitFor(() -> rv.getChildCount() == 1);

        TextView row = (TextView) ((ViewGroup) rv.getChildAt(0)).getChildAt(0);
        assertEquals("可爱猫咪", row.getText().toString());
        Spanned text = (Spanned) row.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // "猫" sits at index 2 of "可爱猫咪", so the single highlight spans 2 to 3.
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(3, text.getSpanEnd(spans[0]));
    }

    @Test
    public void searchFillsEveryResultTab() {
        putRow("dt_picture", json("title", "猫图", "fileUrl", "http://127.0.0.1:1/p.png", "status", true));
        putRow("dt_picture", json("title", "狗图", "fileUrl", "http://127.0.0.1:1/q.png", "status", true));
        pack("猫包", 0, 2, 0);
        pack("猫帖", 1, 1, 0);
        pack("狗包", 0, 2, 0);
        // Rows named with 狗 must not show up in any tab for the search word 猫.
        putRow("dt_collect", json("title", "官方猫", "showType", 2, "status", true, "fileUrl", "[\"http://127.0.0.1:1/c.png\"]"));

        final Search2Activity activity = start(null);
        activity.onSearch("猫");
        assertTrue(activity.searchResultFragment.isVisible());
        assertEquals("[猫]", String.valueOf(SPUtil.getSearchHistory(activity)));

        final ViewPager vp = (ViewPager) activity.searchResultFragment.getView().findViewById(R.id.vp);
        // The all tab is expected to show one each of the matching package, collection and post.
        waitFor(() -> find(activity, AllFragment.class) != null && rv(find(activity, AllFragment.class)).getChildCount() == 3);
        List<String> all = texts(rv(find(activity, AllFragment.class)));
        assertTrue(all.toString(), all.contains("猫包") && all.contains("官方猫") && all.contains("猫帖"));

        // Moving to the last tab makes the pager create the picture and post fragments as well.
        vp.setCurrentItem(3);
        waitFor(() -> find(activity, PictureFragment.class) != null && rv(find(activity, PictureFragment.class)).getAdapter().getItemCount() == 1
                && find(activity, PostsFragment.class) != null);
        assertEquals(2, rv(find(activity, EmojiPackageFragment.class)).getAdapter().getItemCount());
        assertEquals(1, rv(find(activity, PostsFragment.class)).getAdapter().getItemCount());
    }

    @Test
    public void emptySearchWordDoesNothing() {
        Search2Activity activity = start(null);
        ViewGroup bar = (ViewGroup) activity.binding.searchBar.getRoot();
        // The bar's third child is clicked while the search text is still empty.
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.discoveryFragment.isVisible());
        assertFalse(activity.searchResultFragment.isVisible());
        // No history entry is created at all, so the stored history stays null.
        assertNull(SPUtil.getSearchHistory(activity));
    }

    @Test
    public void keywordExtraFillsTheSearchBarAndSearches() {
        Search2Activity activity = start("猫");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("猫", activity.binding.searchBar.et.getText().toString());
        assertTrue(activity.searchResultFragment.isVisible());
        assertEquals("[猫]", String.valueOf(SPUtil.getSearchHistory(activity)));
    }

    @Test
    public void resultTabsStayFourWhenTheirViewIsMadeAgain() {
        Search2Activity activity = start(null);
        Fragment result = activity.searchResultFragment;
        // Detaching and attaching again rebuilds the fragment's view. The pager must still hold
        // four tabs, not a doubled set.
        activity.getSupportFragmentManager().beginTransaction().detach(result).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(result).commitNow();
        assertEquals(4, ((ViewPager) result.getView().findViewById(R.id.vp)).getAdapter().getCount());
    }

    @Test
    public void resultsOvertakenByAnEmptySearchStayEmpty() {
        // AsyncTask background work runs inline. Both replaces thus finish that step before the
        // main looper hands over either result, and the later, empty list must win.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ReplaceAdapter<PictureBean> adapter = new ReplaceAdapter<>(null);
        adapter.replace(Collections.singletonList(new PictureBean()), () -> { });
        adapter.replace(Collections.<PictureBean>emptyList(), () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getItemCount());
    }

    private static <F extends Fragment> F find(Search2Activity activity, Class<F> type) {
        List<Fragment> fragments = activity.searchResultFragment.getChildFragmentManager().getFragments();
        // A null fragment list is treated as holding no fragment.
        if (fragments != null) {
            for (Fragment f : fragments) {
                // Only fragments whose view exists are returned, so callers can read their lists
                // at once.
                if (type.isInstance(f) && f.getView() != null) {
                    return type.cast(f);
                }
            }
        }
        return null;
    }
}
