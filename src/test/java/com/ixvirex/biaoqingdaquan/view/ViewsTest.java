/*
 * Builds two custom views directly from the application context and checks their inner views.
 * CombineTextView applies its attributes to its text, and TabView swaps its icon between the two
 * resources given to setIcon.
 */
package com.ixvirex.biaoqingdaquan.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ViewsTest extends CloudTest {

    @Test
    public void combineTextTakesTheLayoutsColorAndSize() {
        CombineTextView view = new CombineTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ctvTextColor, "#ff0000ff").addAttribute(R.attr.ctvTextSize, "30px").build());
        TextView text = (TextView) view.findViewById(R.id.text);
        // The px size is applied without scaling, so 30px reads back as 30 from getTextSize.
        assertEquals(0xff0000ff, text.getCurrentTextColor());
        assertEquals(30f, text.getTextSize(), 0.01f);
    }

    @Test
    public void checkedTabShowsItsCheckedIcon() {
        TabView tab = new TabView(RuntimeEnvironment.getApplication());
        // setChecked shows the first drawable and setUnchecked the second. This is checked through
        // the resource id that Robolectric records for each drawable.
        tab.setIcon(R.drawable.ic_publish, R.drawable.red2);
        tab.setChecked();
        ImageView icon = (ImageView) tab.findViewById(R.id.icon);
        assertEquals(R.drawable.ic_publish, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tab.setUnchecked();
        assertEquals(R.drawable.red2, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
