/*
 * Robolectric tests of the search screen against the cloud stub: hot tags, search history,
 * suggestions while typing, results in picture, pack and template modes, the per-word search
 * counter, and clearing history. texts() flattens a view tree into its visible strings, so the
 * assertions compare plain lists. Each search writes its counter row on another thread, so several
 * tests wait for that row before ending.
 */
package com.ixvirex.biaoqingdaquan.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CustomKeyBean;
import com.ixvirex.biaoqingdaquan.util.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The child counts checked below count only laid-out rows; the tall qualifier gives the lists room
 * to lay out theirs.
 */
@Config(sdk = 35, qualifiers = "w360dp-h1200dp")
public class SearchActivityTest extends CloudTest {

    private static SearchActivity start() {
        // An empty customKeyList extra.
        Intent intent = new Intent().putExtra("customKeyList", new ArrayList<CustomKeyBean>());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Texts of the shown TextViews under view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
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

    private static void search(SearchActivity activity, String word) {
        activity.mSearchText.setText(word);
        activity.mDeleteOrSearchText.performClick();
    }

    private static void switchToTemplates(SearchActivity activity) {
        activity.mExpressionOrModelText.performClick();
        // The mode popup's module entry switches the screen to templates.
        activity.mPopupWindow.getContentView().findViewById(R.id.popup_module).performClick();
    }

    @Test
    public void showsHotTagsAndHistory() {
        SPUtil.addSearchHistory(RuntimeEnvironment.getApplication(), "旧词");
        // Of the three keys, only the active one at location 0 is expected among the tags;
        // location 1 and the inactive one stay out.
        putRow("dt_key", json("name", "热猫", "location", 0, "status", true, "isHot", true));
        putRow("dt_key", json("name", "模板词", "location", 1, "status", true));
        putRow("dt_key", json("name", "停用", "location", 0, "status", false));

        final SearchActivity activity = start();
        waitFor(() -> texts(activity.mTagFlowLayout).size() > 0);

        assertEquals(Arrays.asList("热猫"), texts(activity.mTagFlowLayout));
        // The stored word plus the clear-history footer text.
        assertEquals(Arrays.asList("旧词", "清除历史记录"), texts(activity.mHistoryList));
    }

    @Test
    public void shownTagsStayTappableWhenTheirReloadComesBackEmpty() throws Exception {
        putRow("dt_key", json("name", "热猫", "location", 0, "status", true));
        final SearchActivity activity = start();
        waitFor(() -> texts(activity.mTagFlowLayout).size() == 1);

        // After reset the template reload comes back empty; the tag already shown must still fill
        // the search box when tapped.
        cloud().reset();
        switchToTemplates(activity);
        finishBackgroundWork();
        activity.mTagFlowLayout.getChildAt(0).performClick();
        assertEquals("热猫", activity.mSearchText.getText().toString());
    }

    @Test
    public void suggestsTitlesAndKeysAsYouType() {
        putRow("dt_collect", json("title", "可爱猫咪", "key", "小猫", "status", true));
        putRow("dt_picture", json("title", "猫头", "key", "猫头", "status", true));
        // This collection matches neither in title nor in key, so it must not be suggested.
        putRow("dt_collect", json("title", "小狗", "key", "狗", "status", true));

        final SearchActivity activity = start();
        activity.mSearchText.setText("猫");
        // Advancing the main looper by half a second runs work the text change posted with a
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> activity.mSearchListView.getChildCount() == 3);

        // The picture's title and key are the same word, and the expected list holds it only once.
        assertEquals(Arrays.asList("可爱猫咪", "小猫", "猫头"), texts(activity.mSearchListView));

        // after a search, typing again shows suggestions again
        search(activity, "猫");
        activity.mSearchText.setText("猫头");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> texts(activity.mSearchListView).equals(Arrays.asList("猫头")));
        // Waits for the counter row so the search's write ends inside this test.
        waitFor(() -> rows("dt_custom_key").size() == 1);
    }

    @Test
    public void findsPicturesAndPacksContainingTheWord() {
        // Port 1 URLs never load; only the returned lists are checked. The inactive picture and
        // the dog entries must be left out.
        putRow("dt_picture", json("title", "猫图", "fileUrl", "http://127.0.0.1:1/a.png", "status", true));
        putRow("dt_picture", json("title", "猫停", "fileUrl", "http://127.0.0.1:1/b.png", "status", false));
        putRow("dt_picture", json("title", "狗图", "fileUrl", "http://127.0.0.1:1/c.png", "status", true));
        putRow("dt_collect", json("title", "猫包", "status", true, "fileUrl", "[\"http://127.0.0.1:1/d.png\"]"));
        putRow("dt_collect", json("title", "狗包", "status", true, "fileUrl", "[\"http://127.0.0.1:1/e.png\"]"));

        final SearchActivity activity = start();
        search(activity, "猫");
        waitFor(() -> activity.mMyGridAdapter.getCount() == 1);
        assertEquals("http://127.0.0.1:1/a.png", activity.mFileList.get(0));
        assertEquals(View.VISIBLE, activity.mSearchGrid.getVisibility());

        // Switches to pack results, shown in the recycler instead of the grid.
        activity.mExpressionPacText.performClick();
        waitFor(() -> activity.mSearchRecycler.getAdapter() != null);
        assertEquals(1, activity.mCollectionList.size());
        assertEquals("猫包", activity.mCollectionList.get(0).getTitle());
        assertEquals(View.VISIBLE, activity.mSearchRecycler.getVisibility());
        // The search's counter write runs on its own thread; it must land before the next test.
        waitFor(() -> rows("dt_custom_key").size() == 1);
    }

    @Test
    public void findsTemplatesInTemplateMode() {
        putRow("dt_key", json("name", "热猫", "location", 0, "status", true));
        putRow("dt_key", json("name", "模板词", "location", 1, "status", true));
        putRow("dt_model", json("title", "猫模板", "fileUrl", "http://127.0.0.1:1/m.png", "status", true));
        putRow("dt_picture", json("title", "猫图", "fileUrl", "http://127.0.0.1:1/a.png", "status", true));

        final SearchActivity activity = start();
        switchToTemplates(activity);
        waitFor(() -> texts(activity.mTagFlowLayout).equals(Arrays.asList("模板词")));

        search(activity, "猫");
        waitFor(() -> activity.mMyGridAdapter.getCount() == 1);
        assertEquals("http://127.0.0.1:1/m.png", activity.mFileList.get(0));
        // In template mode the picture or pack switch is hidden.
        assertEquals(View.GONE, activity.mPicOrPacRelative.getVisibility());
        waitFor(() -> rows("dt_custom_key").size() == 1);
    }

    @Test
    public void searchCountsTheWord() {
        // An existing count of 4 must go to 5; a new word gets a row with 1, and the history lists
        // the newest word first.
        putRow("dt_custom_key", json("customKey", "狗", "searchNumber", 4));

        final SearchActivity activity = start();
        search(activity, "狗");
        waitFor(() -> rows("dt_custom_key").get(0).optInt("searchNumber") == 5);
        search(activity, "猫");
        waitFor(() -> rows("dt_custom_key").size() == 2);

        JSONObject added = rows("dt_custom_key").get(1);
        assertEquals("猫", added.optString("customKey"));
        assertEquals(1, added.optInt("searchNumber"));
        assertEquals(Arrays.asList("猫", "狗"), SPUtil.getSearchHistory(activity));
    }

    @Test
    public void clearsHistoryAfterConfirm() {
        SPUtil.addSearchHistory(RuntimeEnvironment.getApplication(), "旧词");

        final SearchActivity activity = start();
        // Switching the mode rebinds the history list; the clear footer stays single.
        switchToTemplates(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // After the rebind, the list still has a single footer.
        assertEquals(1, activity.mHistoryList.getFooterViewsCount());

        activity.item_listview_footer.performClick();
        assertTrue(activity.mDialog.isShowing());
        activity.mTextConfirm.performClick();

        // Once confirmed, the stored history is null and the list is hidden.
        assertNull(SPUtil.getSearchHistory(activity));
        assertEquals(View.GONE, activity.mHistoryList.getVisibility());
    }
}
