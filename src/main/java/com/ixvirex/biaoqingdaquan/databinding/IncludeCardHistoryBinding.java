/*
 * Binds a history card layout made of a clickable LinearLayout and six nested item-history
 * bindings, each fed one string from the card's items list. Setting the data or the callback marks
 * a dirty bit and requests a rebind. executeBindings later takes and clears those bits under the
 * object's lock, works out each slot's visibility, and pushes the card, the item string and the
 * callback into each nested binding before running their bindings. A slot with no string is
 * hidden, and the clickable view is hidden when there is no card, no list or an empty list.
 * Clicking that view passes the current card to the callback's clearAllHistory.
 */
package com.ixvirex.biaoqingdaquan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.search.bean.Card;
import com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback;
import com.selvorix.base.BR;

import java.util.List;

/**
 * Acts as its own click listener so that the single click wrapper created in the constructor can
 * call back into _internalCallbackOnClick with the bound fields.
 */
public class IncludeCardHistoryBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight binding slots in all: slot 0 is the root LinearLayout, slot 1 the clickable
        // LinearLayout, and slots 2 to 7 hold the six include_item_history bindings registered
        // here under view index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"include_item_history", "include_item_history", "include_item_history", "include_item_history", "include_item_history", "include_item_history"}, new int[]{2, 3, 4, 5, 6, 7}, new int[]{R.layout.include_item_history, R.layout.include_item_history, R.layout.include_item_history, R.layout.include_item_history, R.layout.include_item_history, R.layout.include_item_history});
        sViewsWithIds = null;
    }

    /**
     * Click wrapper with source id 1, attached to mboundView1 only when the invalidate-all bit is
     * set.
     */
    private final android.view.View.OnClickListener mCallback19;
    /**
     * Bound to the first list entry (index 0). The later fields mboundView02 to mboundView06 take
     * indexes 1 to 5 in order.
     */
    private final IncludeItemHistoryBinding mboundView0;
    private final LinearLayout mboundView01;
    private final IncludeItemHistoryBinding mboundView02;
    private final IncludeItemHistoryBinding mboundView03;
    private final IncludeItemHistoryBinding mboundView04;
    private final IncludeItemHistoryBinding mboundView05;
    private final IncludeItemHistoryBinding mboundView06;
    /**
     * Clickable view that clears all history. Its visibility follows whether the items list is
     * null or empty, not any single slot.
     */
    private final LinearLayout mboundView1;
    // dirty bits: 0x1 callback, 0x2 data, 0x4 invalidate all
    private long mDirtyFlags = -1;
    /**
     * Shared by all six nested bindings and by the click handler. It may be null, in which case
     * clicks do nothing.
     */
    private DiscoveryFragmentCallback mCallback;
    /**
     * Source of the items list. A null card hides every slot and the clickable view.
     */
    private Card.HistoryCard mData;

    public IncludeCardHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills the eight-element array from the view tree using the include table above, so the
        // casts below depend on the slot numbers set in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (IncludeItemHistoryBinding) bindings[2];
        // Registers the nested binding as a child so that it shares this binding's lifecycle and
        // rebind scheduling.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Clears the layout tags that mapBindings reads, so they are not matched again.
        this.mboundView01.setTag(null);
        this.mboundView02 = (IncludeItemHistoryBinding) bindings[3];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (IncludeItemHistoryBinding) bindings[4];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (IncludeItemHistoryBinding) bindings[5];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (IncludeItemHistoryBinding) bindings[6];
        setContainedBinding(this.mboundView05);
        this.mboundView06 = (IncludeItemHistoryBinding) bindings[7];
        setContainedBinding(this.mboundView06);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so that it can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 1);
        // Sets the invalidate-all bit so the first executeBindings pushes every value and attaches
        // the click listener.
        invalidateAll();
    }

    /**
     * Resets the flags to just the invalidate-all bit, since 0x4 already passes the 0x6, 0x5 and
     * 0x4 checks in executeBindings. The -1 from construction is replaced here too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Each nested binding is invalidated as well, so a full refresh reaches their own views
        // and not only the values passed down.
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        mboundView04.invalidateAll();
        mboundView05.invalidateAll();
        mboundView06.invalidateAll();
        // Schedules executeBindings instead of running it now, so several setter calls before the
        // next frame collapse into one pass.
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any of the six nested bindings is
     * pending. It stops at the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        if (mboundView05.hasPendingBindings()) {
            return true;
        }
        if (mboundView06.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic entry point keyed by BR ids. It returns false for any id other than callback or
     * data, leaving the value unset.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.callback:
                setCallback((DiscoveryFragmentCallback) variable);
                break;
            case BR.data:
                setData((Card.HistoryCard) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * ORs in bit 0x1 so that the next pass redistributes the callback to the six nested bindings
     * without recomputing visibility.
     */
    public void setCallback(DiscoveryFragmentCallback Callback) {
        this.mCallback = Callback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        // Uses the superclass rebind request, which queues a pass rather than binding at once.
        super.requestRebind();
    }

    public DiscoveryFragmentCallback getCallback() {
        return mCallback;
    }

    /**
     * ORs in bit 0x2, which triggers the visibility and value work in executeBindings along with
     * the 0x6 mask.
     */
    public void setData(Card.HistoryCard Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public Card.HistoryCard getData() {
        return mData;
    }

    /**
     * No observable fields are tracked, since the super constructor got a local field count of 0,
     * so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs one pass over the changed parts, then the nested passes. It reads mCallback and mData
     * into locals first, so the whole pass sees one snapshot of the two fields.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        List<String> dataItems = null;
        com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
        java.lang.String dataItems1 = null;
        java.lang.String dataItems4 = null;
        java.lang.String dataItems0 = null;
        com.ixvirex.biaoqingdaquan.search.bean.Card.HistoryCard data = mData;
        java.lang.String dataItems3 = null;
        int dataItems5ViewGONEViewVISIBLE = 0;
        int dataItems0ViewGONEViewVISIBLE = 0;
        int dataItems3ViewGONEViewVISIBLE = 0;
        java.lang.String dataItems2 = null;
        int itemsIsNullSizeEquals0ViewGONEViewVISIBLE = 0;
        boolean dataIsNull = false;
        int dataItems2ViewGONEViewVISIBLE = 0;
        int dataItems4ViewGONEViewVISIBLE = 0;
        int dataItems1ViewGONEViewVISIBLE = 0;
        int dataItemsSize = 0;
        boolean itemsSizeEquals0 = false;
        boolean dataItems4IsNull = false;
        boolean dataItems0IsNull = false;
        boolean dataItems3IsNull = false;
        boolean dataItems2IsNull = false;
        java.lang.String dataItems5 = null;
        boolean itemsIsNull = false;
        boolean dataItems5IsNull = false;
        boolean dataItems1IsNull = false;
        boolean dataIsNullItemsIsNull = false;
        boolean itemsIsNullSizeEquals0 = false;

        synchronized (this) {
            // Taking and zeroing the flags under the lock means a setter called during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x6 covers a data change or invalidate-all. Only then are the items and visibilities
        // derived, and otherwise they stay at their defaults and are not applied.
        if ((dirtyFlags & 0x6L) != 0) {


            if (data != null) {
                // read data.items
                dataItems = data.items;
            }
            // read data == null
            dataIsNull = (data) == (null);
            if ((dirtyFlags & 0x6L) != 0) {
                if (dataIsNull) {
                    // The bits from 0x8 up exist only in the local copy and record which branch
                    // was taken. Bit 0x80000 (data not null) gates the items null check further
                    // down.
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }


            // getFromList returns null for an index past the end of the list, so a list shorter
            // than six leaves the trailing slots null. For example, items ["a","b","c"] fill slots
            // 0 to 2 and leave 3 to 5 null.
            if (dataItems != null) {
                // read data.items[3]
                dataItems3 = getFromList(dataItems, 3);
                // read data.items[1]
                dataItems1 = getFromList(dataItems, 1);
                // read data.items[4]
                dataItems4 = getFromList(dataItems, 4);
                // read data.items[2]
                dataItems2 = getFromList(dataItems, 2);
                // read data.items[0]
                dataItems0 = getFromList(dataItems, 0);
                // read data.items[5]
                dataItems5 = getFromList(dataItems, 5);
            }

            // read data.items[3] == null
            dataItems3IsNull = (dataItems3) == (null);
            // read data.items[1] == null
            dataItems1IsNull = (dataItems1) == (null);
            // read data.items[4] == null
            dataItems4IsNull = (dataItems4) == (null);
            // read data.items[2] == null
            dataItems2IsNull = (dataItems2) == (null);
            // read data.items[0] == null
            dataItems0IsNull = (dataItems0) == (null);
            // read data.items[5] == null
            dataItems5IsNull = (dataItems5) == (null);
            // Records the null or present branch for each slot. Only the GONE/VISIBLE values
            // computed after this block are used when applying.
            if ((dirtyFlags & 0x6L) != 0) {
                if (dataItems3IsNull) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (dataItems1IsNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (dataItems4IsNull) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (dataItems2IsNull) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (dataItems0IsNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (dataItems5IsNull) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // read data.items[3] == null ? View.GONE : View.VISIBLE
            dataItems3ViewGONEViewVISIBLE = ((dataItems3IsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read data.items[1] == null ? View.GONE : View.VISIBLE
            dataItems1ViewGONEViewVISIBLE = ((dataItems1IsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read data.items[4] == null ? View.GONE : View.VISIBLE
            dataItems4ViewGONEViewVISIBLE = ((dataItems4IsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read data.items[2] == null ? View.GONE : View.VISIBLE
            dataItems2ViewGONEViewVISIBLE = ((dataItems2IsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read data.items[0] == null ? View.GONE : View.VISIBLE
            dataItems0ViewGONEViewVISIBLE = ((dataItems0IsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read data.items[5] == null ? View.GONE : View.VISIBLE
            dataItems5ViewGONEViewVISIBLE = ((dataItems5IsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs only when data is not null. When data is null, dataIsNull alone makes the combined
        // test true, so itemsIsNull keeps its default of false.
        if ((dirtyFlags & 0x80000L) != 0) {

            // read data.items == null
            itemsIsNull = (dataItems) == (null);
        }
        // Combines the two null cases. Bit 0x8 (neither is null) is the only way the size is read
        // below.
        if ((dirtyFlags & 0x6L) != 0) {

            // read data == null || data.items == null
            dataIsNullItemsIsNull = dataIsNull || itemsIsNull;
            if ((dirtyFlags & 0x6L) != 0) {
                if (dataIsNullItemsIsNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // Reads the size only when the list exists, so size() is never called on null. An empty
        // list gives itemsSizeEquals0 = true.
        if ((dirtyFlags & 0x8L) != 0) {

            if (dataItems != null) {
                // read data.items.size()
                dataItemsSize = dataItems.size();
            }


            // read data.items.size() == 0
            itemsSizeEquals0 = (dataItemsSize) == (0);
        }
        // True for a null card, a null list or a size of 0, which hides the clickable view. With
        // items ["a","b","c"] the size is 3, so the view stays VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

            // read data == null || data.items == null ? true : data.items.size() == 0
            itemsIsNullSizeEquals0 = dataIsNullItemsIsNull ? dataIsNullItemsIsNull : itemsSizeEquals0;
            if ((dirtyFlags & 0x6L) != 0) {
                if (itemsIsNullSizeEquals0) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // read data == null || data.items == null ? true : data.items.size() == 0 ? View.GONE : View.VISIBLE
            itemsIsNullSizeEquals0ViewGONEViewVISIBLE = ((itemsIsNullSizeEquals0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Attaches the listener only when the invalidate-all bit is set, that is after the
        // constructor or an explicit invalidateAll. Data and callback changes leave it as it is.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback19);
        }
        // Each nested binding gets the visibility of its root, the whole card and its own item
        // string. An empty or missing list therefore hides all six slots.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.getRoot().setVisibility(dataItems0ViewGONEViewVISIBLE);
            this.mboundView0.setCard(data);
            this.mboundView0.setData(dataItems0);
            this.mboundView02.getRoot().setVisibility(dataItems1ViewGONEViewVISIBLE);
            this.mboundView02.setCard(data);
            this.mboundView02.setData(dataItems1);
            this.mboundView03.getRoot().setVisibility(dataItems2ViewGONEViewVISIBLE);
            this.mboundView03.setCard(data);
            this.mboundView03.setData(dataItems2);
            this.mboundView04.getRoot().setVisibility(dataItems3ViewGONEViewVISIBLE);
            this.mboundView04.setCard(data);
            this.mboundView04.setData(dataItems3);
            this.mboundView05.getRoot().setVisibility(dataItems4ViewGONEViewVISIBLE);
            this.mboundView05.setCard(data);
            this.mboundView05.setData(dataItems4);
            this.mboundView06.getRoot().setVisibility(dataItems5ViewGONEViewVISIBLE);
            this.mboundView06.setCard(data);
            this.mboundView06.setData(dataItems5);
            // Applied after the slots, from the combined null-or-empty test instead of from any
            // one item.
            this.mboundView1.setVisibility(itemsIsNullSizeEquals0ViewGONEViewVISIBLE);
        }
        // 0x5 is a callback change or invalidate-all. A data-only change skips this, and the
        // nested bindings keep the callback they already have.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setCallback(callback);
            this.mboundView02.setCallback(callback);
            this.mboundView03.setCallback(callback);
            this.mboundView04.setCallback(callback);
            this.mboundView05.setCallback(callback);
            this.mboundView06.setCallback(callback);
        }
        // Runs each child's pending bindings now, so the values just pushed reach their views in
        // this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(mboundView04);
        executeBindingsOn(mboundView05);
        executeBindingsOn(mboundView06);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // Reads the fields at click time, so the click uses the current card and callback and not
        // the ones from the last binding pass. sourceId is ignored because only one wrapper
        // exists.
        com.ixvirex.biaoqingdaquan.search.bean.Card.HistoryCard data = mData;
        com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;


        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            // Passes the whole card, which may be null, to the callback.
            callback.clearAllHistory(data);
        }
    }

    /**
     * Uses the default binding component and delegates to the four-argument overload.
     */
    public static IncludeCardHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout into the given parent and builds this binding from it.
     */
    public static IncludeCardHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<IncludeCardHistoryBinding>inflate(inflater, R.layout.include_card_history, root, attachToRoot, bindingComponent);
    }

    public static IncludeCardHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and then goes through bind, so the root tag check applies.
     */
    public static IncludeCardHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.include_card_history, null, false), bindingComponent);
    }

    public static IncludeCardHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag marks it as the root of this layout, and throws a
     * RuntimeException naming the actual tag for any other view.
     */
    public static IncludeCardHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/include_card_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeCardHistoryBinding(bindingComponent, view);
    }
}
