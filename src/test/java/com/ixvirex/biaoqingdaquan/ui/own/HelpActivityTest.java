/*
 * Drives the help screen under Robolectric. One test fills the feedback form in two steps and
 * checks the row the cloud receives. The other follows the guide entry into LeadActivity and
 * checks that its pager can bring up the QQ page. Each test builds its own activity.
 */
package com.ixvirex.biaoqingdaquan.ui.own;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpActivityTest extends CloudTest {

    @Test
    public void submitsFeedback() throws Exception {
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        ((EditText) help.findViewById(R.id.feedbackEdit)).setText("表情加载太慢");
        // With only the feedback text set, the submit click is expected to stop at the contact
        // toast, and no row is written, since the count below is 1 after the second submit.
        help.findViewById(R.id.subbmit).performClick();
        assertEquals("你还没有填写联系方式", ShadowToast.getTextOfLatestToast());

        ((EditText) help.findViewById(R.id.contactEdit)).setText("qq 10000");
        help.findViewById(R.id.subbmit).performClick();
        // Sending runs in the background, so the test waits for the success toast before it reads
        // the _Feedback table.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "反馈发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(1, rows("_Feedback").size());
        JSONObject feedback = rows("_Feedback").get(0);
        assertEquals("表情加载太慢", feedback.getString("content"));
        assertEquals("qq 10000", feedback.getString("contact"));
    }

    @Test
    public void leadShowsTheWeChatAndQQGuides() {
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        help.findViewById(R.id.pictureLayout).performClick();
        Intent intent = shadowOf(help).getNextStartedActivity();
        LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) lead.findViewById(R.id.viewPager);
        // The guide has two pages. Moving to the second and idling the main looper lets the
        // fragment manager attach and resume it before the check.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        boolean qqShown = false;
        // getFragments may hold the fragments of both pages, so the loop only asks whether any of
        // them is a resumed FragmentQQ with a view.
        for (android.support.v4.app.Fragment fragment : lead.getSupportFragmentManager().getFragments()) {
            qqShown |= fragment instanceof FragmentQQ && fragment.isResumed() && fragment.getView() != null;
        }
        assertTrue(qqShown);
    }
}
