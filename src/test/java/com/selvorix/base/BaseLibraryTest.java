package com.selvorix.base;

import android.content.Context;
import android.view.View;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.selvorix.base.ui.SquareItemLinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class BaseLibraryTest extends CloudTest {

    @Test
    public void squareRowMeasuresWhenEmptyAndFitsFourChildren() {
        Context context = RuntimeEnvironment.getApplication();
        SquareItemLinearLayout row = new SquareItemLinearLayout(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.child_interval, "20px").build());
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        row.measure(width, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < 4; i++) {
            row.addView(new View(context));
        }
        row.measure(width, View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 300, row.getMeasuredHeight());
        assertEquals(300, row.getChildAt(3).getRight());
    }
}
