/*
 * Binds a Card.RankCard and a DiscoveryFragmentCallback into a LinearLayout that includes ten
 * rows, each with its own IncludeItemRankBinding. setData and setCallback store a value, set their
 * dirty bit under the lock and request a rebind. executeBindings snapshots and clears the bits,
 * then pushes values down by mask: 0x6 rereads data.items and sets each row's visibility, card and
 * item, 0x4 sets the fixed positions, and 0x5 passes the callback. It then runs every row's
 * pending bindings in the same pass. invalidateAll and hasPendingBindings also reach all ten rows.
 */
package com.ixvirex.biaoqingdaquan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageTestBean;
import com.ixvirex.biaoqingdaquan.search.bean.Card;
import com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback;
import com.selvorix.base.BR;

import java.util.List;

/**
 * Binding for include_card_rank: the ranking card, with up to ten included rank rows. Each row
 * gets the card, its item, its position and the callback, and is GONE when there is no item for
 * it. Dirty bits: 0x1 callback, 0x2 data, 0x4 full rebind.
 */
public class IncludeCardRankBinding extends ViewDataBinding {
    /**
     * 11 slots: the root plus the ten rows.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The rows are direct children of the root (slot 0) and take slots 1 to 10.
        sIncludes.setIncludes(0, new String[]{"include_item_rank", "include_item_rank", "include_item_rank", "include_item_rank", "include_item_rank", "include_item_rank", "include_item_rank", "include_item_rank", "include_item_rank", "include_item_rank"}, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, new int[]{R.layout.include_item_rank, R.layout.include_item_rank, R.layout.include_item_rank, R.layout.include_item_rank, R.layout.include_item_rank, R.layout.include_item_rank, R.layout.include_item_rank, R.layout.include_item_rank, R.layout.include_item_rank, R.layout.include_item_rank});
        // No view in this layout has its own ID entry, so the rows are found only through
        // sIncludes.
        sViewsWithIds = null;
    }

    // views
    private final LinearLayout mboundView0;
    /**
     * mboundViewN always receives data.items[N-1] and position N-1; for example, mboundView4 gets
     * item 3 and pos 3.
     */
    private final IncludeItemRankBinding mboundView1;
    private final IncludeItemRankBinding mboundView2;
    private final IncludeItemRankBinding mboundView3;
    private final IncludeItemRankBinding mboundView4;
    private final IncludeItemRankBinding mboundView5;
    private final IncludeItemRankBinding mboundView6;
    private final IncludeItemRankBinding mboundView7;
    private final IncludeItemRankBinding mboundView8;
    private final IncludeItemRankBinding mboundView9;
    private final IncludeItemRankBinding mboundView10;
    // variables
    private DiscoveryFragmentCallback mCallback;
    /**
     * Held by reference; the rows read their card and item from it only when executeBindings runs.
     */
    private Card.RankCard mData;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    public IncludeCardRankBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 11 must equal the slots in sIncludes, or the casts of bindings[1] to
        // bindings[10] would fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (IncludeItemRankBinding) bindings[1];
        // Registers the row as contained in this binding, so a rebind the row requests goes
        // through this binding.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (IncludeItemRankBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (IncludeItemRankBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (IncludeItemRankBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (IncludeItemRankBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.mboundView6 = (IncludeItemRankBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.mboundView7 = (IncludeItemRankBinding) bindings[7];
        setContainedBinding(this.mboundView7);
        this.mboundView8 = (IncludeItemRankBinding) bindings[8];
        setContainedBinding(this.mboundView8);
        this.mboundView9 = (IncludeItemRankBinding) bindings[9];
        setContainedBinding(this.mboundView9);
        this.mboundView10 = (IncludeItemRankBinding) bindings[10];
        setContainedBinding(this.mboundView10);
        setRootTag(root);
        // The resulting 0x4 matches all three masks in executeBindings, so the first pass sets
        // positions, items, visibility and the callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; nothing is lost because 0x4 alone passes the 0x6, 0x4 and
            // 0x5 checks.
            mDirtyFlags = 0x4L;
        }
        // The rows are invalidated as well, so their own bindings run again when executeBindingsOn
        // reaches them.
        mboundView1.invalidateAll();
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        mboundView6.invalidateAll();
        mboundView7.invalidateAll();
        mboundView8.invalidateAll();
        mboundView9.invalidateAll();
        mboundView10.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The card's own flag is checked first; after that, a single row with pending bindings
            // is enough to report true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.callback and BR.data are accepted; the cast throws if the object has the wrong
        // type.
        switch(variableId) {
            case BR.callback:
                setCallback((DiscoveryFragmentCallback) variable);
                break;
            case BR.data:
                setData((Card.RankCard) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCallback(DiscoveryFragmentCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // 0x1 passes only the 0x5 mask: 0x1 & 0x6 is 0, so a callback change reaches the rows
            // without the items being reread.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        // Called after the lock is released; the row bindings are updated only when the pass runs.
        super.requestRebind();
    }
    public DiscoveryFragmentCallback getCallback() {
        return mCallback;
    }

    public void setData(Card.RankCard Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x2 passes only the 0x6 mask: 0x2 & 0x5 is 0, so a new card resets visibility, card
            // and item but not positions or callback.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public Card.RankCard getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed. A change made inside the card or its item list reaches the rows
        // only after setData or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are cleared under the lock, so a setter that runs during this pass raises
            // them again and leads to another pass.
            mDirtyFlags = 0;
        }
        DiscoveryFragmentCallback callback = mCallback;
        // Both fields are read once, after the bits are taken, and every row gets these same
        // values.
        Card.RankCard data = mData;
        List<SmileyPackageTestBean> dataItems = null;
        SmileyPackageTestBean dataItems0 = null;
        SmileyPackageTestBean dataItems1 = null;
        SmileyPackageTestBean dataItems2 = null;
        SmileyPackageTestBean dataItems3 = null;
        SmileyPackageTestBean dataItems4 = null;
        SmileyPackageTestBean dataItems5 = null;
        SmileyPackageTestBean dataItems6 = null;
        SmileyPackageTestBean dataItems7 = null;
        SmileyPackageTestBean dataItems8 = null;
        SmileyPackageTestBean dataItems9 = null;
        // These visibilities are used only inside the 0x6 branches, where each one is computed
        // first, so the default of 0 is never applied.
        int dataItems0ViewGONEViewVISIBLE = 0;
        int dataItems1ViewGONEViewVISIBLE = 0;
        int dataItems2ViewGONEViewVISIBLE = 0;
        int dataItems3ViewGONEViewVISIBLE = 0;
        int dataItems4ViewGONEViewVISIBLE = 0;
        int dataItems5ViewGONEViewVISIBLE = 0;
        int dataItems6ViewGONEViewVISIBLE = 0;
        int dataItems7ViewGONEViewVISIBLE = 0;
        int dataItems8ViewGONEViewVISIBLE = 0;
        int dataItems9ViewGONEViewVISIBLE = 0;

        // Example: a card with three items gives rows 1 to 3 VISIBLE and rows 4 to 10 GONE. A card
        // with more than ten items shows only the first ten.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null card leaves dataItems null, so all ten items stay null and every row is
            // hidden.
            if (data != null) {
                // read data.items
                dataItems = data.items;
            }
            // getFromList gives null past the end of the list, so rows without an item are hidden.
            if (dataItems != null) {
                // read data.items[0]
                dataItems0 = getFromList(dataItems, 0);
                // read data.items[1]
                dataItems1 = getFromList(dataItems, 1);
                // read data.items[2]
                dataItems2 = getFromList(dataItems, 2);
                // read data.items[3]
                dataItems3 = getFromList(dataItems, 3);
                // read data.items[4]
                dataItems4 = getFromList(dataItems, 4);
                // read data.items[5]
                dataItems5 = getFromList(dataItems, 5);
                // read data.items[6]
                dataItems6 = getFromList(dataItems, 6);
                // read data.items[7]
                dataItems7 = getFromList(dataItems, 7);
                // read data.items[8]
                dataItems8 = getFromList(dataItems, 8);
                // read data.items[9]
                dataItems9 = getFromList(dataItems, 9);
            }
            // read data.items[0] == null ? View.GONE : View.VISIBLE
            dataItems0ViewGONEViewVISIBLE = ((dataItems0) == (null)) ? (View.GONE) : (View.VISIBLE);
            // read data.items[1] == null ? View.GONE : View.VISIBLE
            dataItems1ViewGONEViewVISIBLE = ((dataItems1) == (null)) ? (View.GONE) : (View.VISIBLE);
            // read data.items[2] == null ? View.GONE : View.VISIBLE
            dataItems2ViewGONEViewVISIBLE = ((dataItems2) == (null)) ? (View.GONE) : (View.VISIBLE);
            // read data.items[3] == null ? View.GONE : View.VISIBLE
            dataItems3ViewGONEViewVISIBLE = ((dataItems3) == (null)) ? (View.GONE) : (View.VISIBLE);
            // read data.items[4] == null ? View.GONE : View.VISIBLE
            dataItems4ViewGONEViewVISIBLE = ((dataItems4) == (null)) ? (View.GONE) : (View.VISIBLE);
            // read data.items[5] == null ? View.GONE : View.VISIBLE
            dataItems5ViewGONEViewVISIBLE = ((dataItems5) == (null)) ? (View.GONE) : (View.VISIBLE);
            // read data.items[6] == null ? View.GONE : View.VISIBLE
            dataItems6ViewGONEViewVISIBLE = ((dataItems6) == (null)) ? (View.GONE) : (View.VISIBLE);
            // read data.items[7] == null ? View.GONE : View.VISIBLE
            dataItems7ViewGONEViewVISIBLE = ((dataItems7) == (null)) ? (View.GONE) : (View.VISIBLE);
            // read data.items[8] == null ? View.GONE : View.VISIBLE
            dataItems8ViewGONEViewVISIBLE = ((dataItems8) == (null)) ? (View.GONE) : (View.VISIBLE);
            // read data.items[9] == null ? View.GONE : View.VISIBLE
            dataItems9ViewGONEViewVISIBLE = ((dataItems9) == (null)) ? (View.GONE) : (View.VISIBLE);
        }
        // Positions depend only on the slot, so they are set on a full rebind and never on a data
        // or callback change.
        if ((dirtyFlags & 0x4L) != 0) {
            // Each row's position is a constant of the layout.
            this.mboundView1.setPos(0);
            this.mboundView2.setPos(1);
            this.mboundView3.setPos(2);
            this.mboundView4.setPos(3);
            this.mboundView5.setPos(4);
            this.mboundView6.setPos(5);
            this.mboundView7.setPos(6);
            this.mboundView8.setPos(7);
            this.mboundView9.setPos(8);
            this.mboundView10.setPos(9);
        }
        // Each row is shown or hidden first, then gets the whole card and its own item. A hidden
        // row still receives its null item.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.getRoot().setVisibility(dataItems0ViewGONEViewVISIBLE);
            this.mboundView1.setCard(data);
            this.mboundView1.setData(dataItems0);
            this.mboundView2.getRoot().setVisibility(dataItems1ViewGONEViewVISIBLE);
            this.mboundView2.setCard(data);
            this.mboundView2.setData(dataItems1);
            this.mboundView3.getRoot().setVisibility(dataItems2ViewGONEViewVISIBLE);
            this.mboundView3.setCard(data);
            this.mboundView3.setData(dataItems2);
            this.mboundView4.getRoot().setVisibility(dataItems3ViewGONEViewVISIBLE);
            this.mboundView4.setCard(data);
            this.mboundView4.setData(dataItems3);
            this.mboundView5.getRoot().setVisibility(dataItems4ViewGONEViewVISIBLE);
            this.mboundView5.setCard(data);
            this.mboundView5.setData(dataItems4);
            this.mboundView6.getRoot().setVisibility(dataItems5ViewGONEViewVISIBLE);
            this.mboundView6.setCard(data);
            this.mboundView6.setData(dataItems5);
            this.mboundView7.getRoot().setVisibility(dataItems6ViewGONEViewVISIBLE);
            this.mboundView7.setCard(data);
            this.mboundView7.setData(dataItems6);
            this.mboundView8.getRoot().setVisibility(dataItems7ViewGONEViewVISIBLE);
            this.mboundView8.setCard(data);
            this.mboundView8.setData(dataItems7);
            this.mboundView9.getRoot().setVisibility(dataItems8ViewGONEViewVISIBLE);
            this.mboundView9.setCard(data);
            this.mboundView9.setData(dataItems8);
            this.mboundView10.getRoot().setVisibility(dataItems9ViewGONEViewVISIBLE);
            this.mboundView10.setCard(data);
            this.mboundView10.setData(dataItems9);
        }
        // 0x5 covers a callback change and a full rebind; every row gets the same callback, and a
        // null one is passed through as well.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setCallback(callback);
            this.mboundView2.setCallback(callback);
            this.mboundView3.setCallback(callback);
            this.mboundView4.setCallback(callback);
            this.mboundView5.setCallback(callback);
            this.mboundView6.setCallback(callback);
            this.mboundView7.setCallback(callback);
            this.mboundView8.setCallback(callback);
            this.mboundView9.setCallback(callback);
            this.mboundView10.setCallback(callback);
        }
        // Runs each row's pending bindings within this pass, so the values set above appear in the
        // rows right away, in slot order.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView7);
        executeBindingsOn(mboundView8);
        executeBindingsOn(mboundView9);
        executeBindingsOn(mboundView10);
    }

    public static IncludeCardRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeCardRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates include_card_rank and builds this binding, together with its
        // ten row bindings.
        return DataBindingUtil.<IncludeCardRankBinding>inflate(inflater, R.layout.include_card_rank, root, attachToRoot, bindingComponent);
    }
    public static IncludeCardRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeCardRankBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked by bind before the constructor runs.
        return bind(inflater.inflate(R.layout.include_card_rank, null, false), bindingComponent);
    }
    public static IncludeCardRankBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeCardRankBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from include_card_rank carries this tag.
        if (!"layout/include_card_rank_0".equals(view.getTag())) {
            // Also thrown for a root already bound, because the constructor clears the root's tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeCardRankBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
