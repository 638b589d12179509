/*
 * Covers three helpers of the base library. An ObserverAdapterDelegate that bridges an observable
 * list to a RecyclerView adapter must keep forwarding inserts after its list is replaced. A
 * SquareItemLinearLayout must measure while empty and then fit four children across exactly 300px.
 * A checkable span set by BindUtil must swap its icon when clicked.
 */
package com.selvorix.base;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.selvorix.base.binding.BindUtil;
import com.selvorix.base.binding.ItemCompareCallback;
import com.selvorix.base.binding.ObserverAdapterDelegate;
import com.selvorix.base.ui.SquareItemLinearLayout;
import com.selvorix.base.ui.span.CheckableSpan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class BaseLibraryTest extends CloudTest {

    /**
     * A minimal adapter that only counts inserted items through a data observer it registers on
     * itself. It has no items or views, and both compare callbacks use plain String equality.
     */
    static class Adapter extends RecyclerView.Adapter implements ItemCompareCallback<String> {
        int inserted;

        Adapter() {
            registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    inserted += itemCount;
                }
            });
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        public int getItemCount() {
            return 0;
        }

        public boolean areItemsTheSame(String oldItem, String newItem) {
            return oldItem.equals(newItem);
        }

        public boolean areContentsTheSame(String oldItem, String newItem) {
            return oldItem.equals(newItem);
        }
    }

    @Test
    public void itemsAddedAfterAReplaceReachTheAdapter() {
        Adapter adapter = new Adapter();
        // replace(null) comes before any add, so the bridge must cope with a null list and still
        // report the add of "a" as one inserted item.
        ObserverAdapterDelegate data = ObserverAdapterDelegate.bridge(adapter, new ObservableArrayList());
        data.replace(null);
        data.add("a");
        assertEquals(1, adapter.inserted);
        // The wait on size covers a replace that finishes later. The final total of 3 means the
        // replace reported one insert, which matches a diff that keeps a and adds b, plus one
        // insert for c.
        data.replace(Arrays.asList("a", "b"));
        waitFor(() -> data.size() == 2);
        data.add("c");
        assertEquals(3, adapter.inserted);
    }

    @Test
    public void squareRowMeasuresWhenEmptyAndFitsFourChildren() {
        Context context = RuntimeEnvironment.getApplication();
        SquareItemLinearLayout row = new SquareItemLinearLayout(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.child_interval, "20px").build());
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        // The first measure happens with no children, so the layout must handle sharing the width
        // among zero items.
        row.measure(width, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < 4; i++) {
            row.addView(new View(context));
        }
        row.measure(width, View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 300, row.getMeasuredHeight());
        // The fourth child's right edge must land on the 300px exact width, so the children and
        // the child_interval spacing must fill the row with no remainder.
        assertEquals(300, row.getChildAt(3).getRight());
    }

    /**
     * Reads the ImageSpan on the first character and returns the drawable resource it was created
     * from, which identifies the icon shown.
     */
    private static int iconOf(TextView text) {
        ImageSpan icon = ((Spanned) text.getText()).getSpans(0, 1, ImageSpan.class)[0];
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingTheCheckableSpanChangesItsIcon() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        // Spans are read over 0..1, so setStyleableText must place both the checkable span and its
        // icon at the start of the text.
        BindUtil.setStyleableText(text, "x remember");
        int unchecked = iconOf(text);
        ((Spanned) text.getText()).getSpans(0, 1, CheckableSpan.class)[0].onClick(text);
        assertNotEquals(unchecked, iconOf(text));
    }
}
