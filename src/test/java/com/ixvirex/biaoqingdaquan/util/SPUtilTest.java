/*
 * Exercises SPUtil's search history in one sequence: add, reject a duplicate, list, delete one,
 * then clear.
 */
package com.ixvirex.biaoqingdaquan.util;

import android.content.Context;

import com.ixvirex.biaoqingdaquan.CloudTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class SPUtilTest extends CloudTest {

    @Test
    public void searchHistoryAddListDeleteClear() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(SPUtil.getSearchHistory(context));
        SPUtil.addSearchHistory(context, "猫");
        SPUtil.addSearchHistory(context, "狗");
        // A repeated entry returns false and is not moved, so the list reads newest first: 鱼, 狗,
        // 猫.
        assertFalse(SPUtil.addSearchHistory(context, "猫"));
        SPUtil.addSearchHistory(context, "鱼");
        assertEquals(Arrays.asList("鱼", "狗", "猫"), SPUtil.getSearchHistory(context));

        SPUtil.deleteOneSearchHistory(context, "狗");
        assertEquals(Arrays.asList("鱼", "猫"), SPUtil.getSearchHistory(context));

        // After clearing, getSearchHistory returns null again rather than an empty list.
        SPUtil.cleatSearchHistory(context);
        assertNull(SPUtil.getSearchHistory(context));
    }
}
