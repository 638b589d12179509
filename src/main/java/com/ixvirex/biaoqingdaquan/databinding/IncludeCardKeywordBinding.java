/*
 * Binds a keyword card to a fixed grid of up to nine text entries and forwards taps on them to a
 * callback. Setting data or invalidating the binding sets dirty bits and requests a rebind. The
 * later executeBindings pass reads data.items, hides each text view and container whose list slot
 * is empty, fills the visible ones with each entry's name, and attaches the click listeners on the
 * first full pass. Each click listener carries a source id from 1 to 9, and
 * _internalCallbackOnClick maps that id back to list slot id minus one, reading the current
 * callback and card at tap time. The callback affects no view state; it is used only when a click
 * arrives.
 */
package com.ixvirex.biaoqingdaquan.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.selvorix.base.BR;

/**
 * Implements the click-listener bridge interface so that all nine listener objects report to one
 * dispatch method, keyed by the integer each listener was constructed with.
 */
public class IncludeCardKeywordBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    /**
     * Null because this layout has no included sub-layouts for mapBindings to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so mapBindings gathers the thirteen views only through their binding tags, and no view
     * is exposed as a public field.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shares item 0's visibility with the root, so both disappear together when the list has no
     * first entry.
     */
    private final android.widget.LinearLayout mboundView1;
    /**
     * Shows item 6's name; mboundView11 and mboundView12 show items 7 and 8.
     */
    private final android.widget.TextView mboundView10;
    private final android.widget.TextView mboundView11;
    private final android.widget.TextView mboundView12;
    /**
     * Shows item 0's name; the next two text views show items 1 and 2, and each is hidden when its
     * slot is empty.
     */
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    /**
     * Visible only when item 3 exists, so it is hidden for lists of three or fewer entries.
     */
    private final android.widget.LinearLayout mboundView5;
    /**
     * Shows item 3's name; mboundView7 and mboundView8 show items 4 and 5.
     */
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    /**
     * Visible only when item 6 exists, the same rule that mboundView5 follows for item 3.
     */
    private final android.widget.LinearLayout mboundView9;
    // variables
    private com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback mCallback;
    /**
     * The card whose items list feeds the nine slots; entries past index 8 are never read.
     */
    private com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard mData;
    /**
     * Bit 0x1 marks a new callback, 0x2 new data and 0x4 a full invalidate. The field starts at
     * all ones until the constructor's invalidateAll overwrites it with 0x4.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Passes zero observable fields to the superclass because nothing here listens for changes
     * inside the card, so every update must go through setData or invalidateAll.
     */
    public IncludeCardKeywordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the thirteen tagged views of the layout into an array indexed by binding
        // position, which is where the numbers in the view field names come from.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag on each view once it has been collected, so the lookup tags do
        // not stay on the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it later for the same
        // view.
        setRootTag(root);
        // listeners
        mCallback15 = new android.databinding.generated.callback.OnClickListener(this, 6);
        mCallback16 = new android.databinding.generated.callback.OnClickListener(this, 7);
        mCallback13 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback14 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback11 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback12 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback17 = new android.databinding.generated.callback.OnClickListener(this, 8);
        mCallback10 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback18 = new android.databinding.generated.callback.OnClickListener(this, 9);
        // Sets the 0x4 bit so the first executeBindings pass fills every text view and attaches
        // all click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The 0x4 bit alone passes both the 0x6 data check and
                // the 0x4 listener check in executeBindings, so any pending callback or data bits
                // add nothing.
                mDirtyFlags = 0x4L;
        }
        // Schedules an executeBindings pass; the views change only when that pass runs, not here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.callback == variableId) {
            setCallback((com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback) variable);
        }
        else if (BR.data == variableId) {
            setData((com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard) variable);
        }
        else {
            // Unknown ids leave both fields and the dirty bits untouched.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the callback and sets bit 0x1, but executeBindings has no branch for 0x1 alone, so
     * the rebind it requests changes no view. The new callback takes effect because each click
     * reads mCallback again.
     */
    public void setCallback(com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the callback variable changed, separately from
        // the rebind request.
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    public com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback getCallback() {
        return mCallback;
    }
    /**
     * Replacing the card sets bit 0x2, which is covered by the 0x6 check, so the next pass
     * re-reads items, names and visibility for all nine slots. Changing the card's items list in
     * place sets no bit, and the views stay stale until setData or invalidateAll is called again.
     */
    public void setData(com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        // Schedules the pass; the views keep showing the old card until it runs.
        super.requestRebind();
    }
    public com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock the setters use. A setter that runs
        // during this pass sets fresh bits and requests another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems0 = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems1 = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems2 = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems3 = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems4 = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems5 = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems6 = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems7 = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems8 = null;
        java.lang.String dataItems0Name = null;
        java.lang.String dataItems1Name = null;
        java.lang.String dataItems2Name = null;
        java.lang.String dataItems3Name = null;
        java.lang.String dataItems4Name = null;
        java.lang.String dataItems5Name = null;
        java.lang.String dataItems6Name = null;
        java.lang.String dataItems7Name = null;
        java.lang.String dataItems8Name = null;
        // These start at 0, which is View.VISIBLE, but they are used only inside the 0x6 branch
        // below, which always assigns them first.
        int dataItems0JavaLangObjectNullViewGONEViewVISIBLE = 0;
        int dataItems1JavaLangObjectNullViewGONEViewVISIBLE = 0;
        int dataItems2JavaLangObjectNullViewGONEViewVISIBLE = 0;
        int dataItems3JavaLangObjectNullViewGONEViewVISIBLE = 0;
        int dataItems4JavaLangObjectNullViewGONEViewVISIBLE = 0;
        int dataItems5JavaLangObjectNullViewGONEViewVISIBLE = 0;
        int dataItems6JavaLangObjectNullViewGONEViewVISIBLE = 0;
        int dataItems7JavaLangObjectNullViewGONEViewVISIBLE = 0;
        // Copies the fields once so the whole pass works on one consistent callback and card even
        // if a setter replaces them meanwhile.
        com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
        java.util.List<com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean> dataItems = null;
        com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard data = mData;

        // With a null card or a null items list every slot stays null, so every view, including
        // the root, becomes GONE and every text is set to null.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null card leaves the list null, and the next check then leaves all nine slots
                // null.
                if (data != null) {
                    // read data.items
                    dataItems = data.items;
                }


                // getFromList returns null for an index past the list's end. A four-entry list
                // therefore fills slots 0 to 3 and leaves slots 4 to 8 null without throwing.
                if (dataItems != null) {
                    // read data.items.get(3)
                    dataItems3 = getFromList(dataItems, 3);
                    // read data.items.get(6)
                    dataItems6 = getFromList(dataItems, 6);
                    // read data.items.get(1)
                    dataItems1 = getFromList(dataItems, 1);
                    // read data.items.get(4)
                    dataItems4 = getFromList(dataItems, 4);
                    // read data.items.get(2)
                    dataItems2 = getFromList(dataItems, 2);
                    // read data.items.get(7)
                    dataItems7 = getFromList(dataItems, 7);
                    // read data.items.get(8)
                    dataItems8 = getFromList(dataItems, 8);
                    // read data.items.get(0)
                    dataItems0 = getFromList(dataItems, 0);
                    // read data.items.get(5)
                    dataItems5 = getFromList(dataItems, 5);
                }


                // read data.items.get(3)  ==  null
                boolean dataItems3JavaLangObjectNull = (dataItems3) == (null);
                // read data.items.get(6)  ==  null
                boolean dataItems6JavaLangObjectNull = (dataItems6) == (null);
                // read data.items.get(1)  ==  null
                boolean dataItems1JavaLangObjectNull = (dataItems1) == (null);
                // read data.items.get(4)  ==  null
                boolean dataItems4JavaLangObjectNull = (dataItems4) == (null);
                // read data.items.get(2)  ==  null
                boolean dataItems2JavaLangObjectNull = (dataItems2) == (null);
                // read data.items.get(7)  ==  null
                boolean dataItems7JavaLangObjectNull = (dataItems7) == (null);
                // read data.items.get(0)  ==  null
                boolean dataItems0JavaLangObjectNull = (dataItems0) == (null);
                // read data.items.get(5)  ==  null
                boolean dataItems5JavaLangObjectNull = (dataItems5) == (null);
            // Records in the local flag copy which branch each slot's null test took, one bit pair
            // per slot (slot 3 uses 0x400 for null and 0x200 otherwise). These bits exist only in
            // this local copy.
            if((dirtyFlags & 0x6L) != 0) {
                if(dataItems3JavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataItems6JavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataItems1JavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataItems4JavaLangObjectNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataItems2JavaLangObjectNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataItems7JavaLangObjectNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataItems0JavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataItems5JavaLangObjectNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // A name is read only from a present slot. An absent slot keeps a null name, which
                // the text view shows as empty text, though that view is hidden anyway.
                if (dataItems3 != null) {
                    // read data.items.get(3).name
                    dataItems3Name = dataItems3.getName();
                }
                if (dataItems6 != null) {
                    // read data.items.get(6).name
                    dataItems6Name = dataItems6.getName();
                }
                if (dataItems1 != null) {
                    // read data.items.get(1).name
                    dataItems1Name = dataItems1.getName();
                }
                if (dataItems4 != null) {
                    // read data.items.get(4).name
                    dataItems4Name = dataItems4.getName();
                }
                if (dataItems2 != null) {
                    // read data.items.get(2).name
                    dataItems2Name = dataItems2.getName();
                }
                if (dataItems7 != null) {
                    // read data.items.get(7).name
                    dataItems7Name = dataItems7.getName();
                }
                if (dataItems8 != null) {
                    // read data.items.get(8).name
                    dataItems8Name = dataItems8.getName();
                }
                if (dataItems0 != null) {
                    // read data.items.get(0).name
                    dataItems0Name = dataItems0.getName();
                }
                if (dataItems5 != null) {
                    // read data.items.get(5).name
                    dataItems5Name = dataItems5.getName();
                }
            // read data.items.get(3)  ==  null ? View.GONE : View.VISIBLE
            dataItems3JavaLangObjectNullViewGONEViewVISIBLE = ((dataItems3JavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
            // read data.items.get(6)  ==  null ? View.GONE : View.VISIBLE
            dataItems6JavaLangObjectNullViewGONEViewVISIBLE = ((dataItems6JavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
            // read data.items.get(1)  ==  null ? View.GONE : View.VISIBLE
            dataItems1JavaLangObjectNullViewGONEViewVISIBLE = ((dataItems1JavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
            // read data.items.get(4)  ==  null ? View.GONE : View.VISIBLE
            dataItems4JavaLangObjectNullViewGONEViewVISIBLE = ((dataItems4JavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
            // read data.items.get(2)  ==  null ? View.GONE : View.VISIBLE
            dataItems2JavaLangObjectNullViewGONEViewVISIBLE = ((dataItems2JavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
            // read data.items.get(7)  ==  null ? View.GONE : View.VISIBLE
            dataItems7JavaLangObjectNullViewGONEViewVISIBLE = ((dataItems7JavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
            // read data.items.get(0)  ==  null ? View.GONE : View.VISIBLE
            dataItems0JavaLangObjectNullViewGONEViewVISIBLE = ((dataItems0JavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
            // read data.items.get(5)  ==  null ? View.GONE : View.VISIBLE
            dataItems5JavaLangObjectNullViewGONEViewVISIBLE = ((dataItems5JavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
        }


        // Tracing a four-entry list: the root, mboundView1 and the texts for slots 0 to 2 are
        // visible. mboundView5 and mboundView6 are visible with slot 3's name, mboundView7 and
        // mboundView8 are gone, and mboundView9 and the last three texts are gone.
        if ((dirtyFlags & 0x6L) != 0) {

            // The root follows slot 0, so an empty or missing list hides the whole card.
            this.mboundView0.setVisibility(dataItems0JavaLangObjectNullViewGONEViewVISIBLE);
            this.mboundView1.setVisibility(dataItems0JavaLangObjectNullViewGONEViewVISIBLE);
            this.mboundView10.setVisibility(dataItems6JavaLangObjectNullViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, dataItems6Name);
            this.mboundView11.setVisibility(dataItems7JavaLangObjectNullViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, dataItems7Name);
            // Slot 8 has no precomputed flag, so its null test is made inline, with the same
            // GONE-when-null rule as the other slots.
            this.mboundView12.setVisibility(((dataItems8) == (null)) ? (View.GONE) : (View.VISIBLE));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, dataItems8Name);
            this.mboundView2.setVisibility(dataItems0JavaLangObjectNullViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataItems0Name);
            this.mboundView3.setVisibility(dataItems1JavaLangObjectNullViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataItems1Name);
            this.mboundView4.setVisibility(dataItems2JavaLangObjectNullViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataItems2Name);
            // This LinearLayout follows slot 3, so it is hidden exactly when mboundView6 is.
            this.mboundView5.setVisibility(dataItems3JavaLangObjectNullViewGONEViewVISIBLE);
            this.mboundView6.setVisibility(dataItems3JavaLangObjectNullViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, dataItems3Name);
            this.mboundView7.setVisibility(dataItems4JavaLangObjectNullViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, dataItems4Name);
            this.mboundView8.setVisibility(dataItems5JavaLangObjectNullViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, dataItems5Name);
            // Follows slot 6 like mboundView10, so it shows only for lists of seven or more
            // entries.
            this.mboundView9.setVisibility(dataItems6JavaLangObjectNullViewGONEViewVISIBLE);
        }
        // Listeners are attached only when the full-invalidate bit is set, normally once after
        // construction. New data needs no reattaching because each click looks up the current card
        // itself.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView10.setOnClickListener(mCallback16);
            this.mboundView11.setOnClickListener(mCallback17);
            this.mboundView12.setOnClickListener(mCallback18);
            this.mboundView2.setOnClickListener(mCallback10);
            this.mboundView3.setOnClickListener(mCallback11);
            this.mboundView4.setOnClickListener(mCallback12);
            this.mboundView6.setOnClickListener(mCallback13);
            this.mboundView7.setOnClickListener(mCallback14);
            this.mboundView8.setOnClickListener(mCallback15);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id n stands for list slot n minus one. Every case reads mCallback and mData again
        // and does nothing when either of them, or the card's items list, is null.
        switch(sourceId) {
            // A tap on mboundView2, forwarding slot 0.
            case 1: {
                // localize variables for thread safety
                com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
                com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard data = mData;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                callbackJavaLangObjectNull = (callback) != (null);
                // Without a callback the tap is dropped silently.
                if (callbackJavaLangObjectNull) {
                    // data != null
                    boolean dataJavaLangObjectNull = false;
                    // data != null
                    boolean dataJavaLangObjectNull1 = false;
                    // data
                    dataJavaLangObjectNull = (data) != (null);
                    // data != null
                    dataJavaLangObjectNull1 = dataJavaLangObjectNull;
                    // Without a card there is no list to take the tapped entry from, so nothing is
                    // forwarded.
                    if (dataJavaLangObjectNull1) {
                        // data.items
                        java.util.List<com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean> dataItems = data.items;
                        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems0 = null;

                        // data.items != null
                        boolean dataItemsJavaLangObjectNull = false;
                        // data.items
                        dataItemsJavaLangObjectNull = (dataItems) != (null);
                        // Items are read at tap time, not taken from the last bind. If the list
                        // was changed in place, the forwarded entry may differ from the name
                        // shown, or be null if the list became shorter.
                        if (dataItemsJavaLangObjectNull) {


                            // data.items.get(0)
                            dataItems0 = getFromList(dataItems, 0);

                            // Passes both the whole card and the tapped entry, so the callback can
                            // tell which card the keyword came from.
                            callback.clickKeyword(data, dataItems0);
                        }
                    }
                }
                break;
            }
            // A tap on mboundView3, forwarding slot 1 with the same null checks as slot 0.
            case 2: {
                // localize variables for thread safety
                com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
                com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard data = mData;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback != null
                boolean callbackJavaLangObjectNull2 = false;
                // callback
                callbackJavaLangObjectNull2 = (callback) != (null);
                // callback != null
                callbackJavaLangObjectNull = callbackJavaLangObjectNull2;
                if (callbackJavaLangObjectNull) {
                    // data != null
                    boolean dataJavaLangObjectNull = false;
                    // data != null
                    boolean dataJavaLangObjectNull1 = false;
                    // data
                    dataJavaLangObjectNull = (data) != (null);
                    // data != null
                    dataJavaLangObjectNull1 = dataJavaLangObjectNull;
                    if (dataJavaLangObjectNull1) {
                        // data.items
                        java.util.List<com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean> dataItems = data.items;
                        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems1 = null;

                        // data.items != null
                        boolean dataItemsJavaLangObjectNull = false;
                        // data.items
                        dataItemsJavaLangObjectNull = (dataItems) != (null);
                        if (dataItemsJavaLangObjectNull) {


                            // data.items.get(1)
                            dataItems1 = getFromList(dataItems, 1);

                            callback.clickKeyword(data, dataItems1);
                        }
                    }
                }
                break;
            }
            // A tap on mboundView4, forwarding slot 2.
            case 3: {
                // localize variables for thread safety
                com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
                com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard data = mData;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback != null
                boolean callbackJavaLangObjectNull3 = false;
                // callback
                callbackJavaLangObjectNull3 = (callback) != (null);
                // callback != null
                callbackJavaLangObjectNull = callbackJavaLangObjectNull3;
                if (callbackJavaLangObjectNull) {
                    // data != null
                    boolean dataJavaLangObjectNull = false;
                    // data != null
                    boolean dataJavaLangObjectNull1 = false;
                    // data
                    dataJavaLangObjectNull = (data) != (null);
                    // data != null
                    dataJavaLangObjectNull1 = dataJavaLangObjectNull;
                    if (dataJavaLangObjectNull1) {
                        // data.items
                        java.util.List<com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean> dataItems = data.items;
                        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems2 = null;

                        // data.items != null
                        boolean dataItemsJavaLangObjectNull = false;
                        // data.items
                        dataItemsJavaLangObjectNull = (dataItems) != (null);
                        if (dataItemsJavaLangObjectNull) {


                            // data.items.get(2)
                            dataItems2 = getFromList(dataItems, 2);

                            callback.clickKeyword(data, dataItems2);
                        }
                    }
                }
                break;
            }
            // A tap on mboundView6, forwarding slot 3.
            case 4: {
                // localize variables for thread safety
                com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
                com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard data = mData;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback != null
                boolean callbackJavaLangObjectNull4 = false;
                // callback
                callbackJavaLangObjectNull4 = (callback) != (null);
                // callback != null
                callbackJavaLangObjectNull = callbackJavaLangObjectNull4;
                if (callbackJavaLangObjectNull) {
                    // data != null
                    boolean dataJavaLangObjectNull = false;
                    // data != null
                    boolean dataJavaLangObjectNull1 = false;
                    // data
                    dataJavaLangObjectNull = (data) != (null);
                    // data != null
                    dataJavaLangObjectNull1 = dataJavaLangObjectNull;
                    if (dataJavaLangObjectNull1) {
                        // data.items
                        java.util.List<com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean> dataItems = data.items;
                        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems3 = null;

                        // data.items != null
                        boolean dataItemsJavaLangObjectNull = false;
                        // data.items
                        dataItemsJavaLangObjectNull = (dataItems) != (null);
                        if (dataItemsJavaLangObjectNull) {


                            // data.items.get(3)
                            dataItems3 = getFromList(dataItems, 3);

                            callback.clickKeyword(data, dataItems3);
                        }
                    }
                }
                break;
            }
            // A tap on mboundView7, forwarding slot 4.
            case 5: {
                // localize variables for thread safety
                com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
                com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard data = mData;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback != null
                boolean callbackJavaLangObjectNull5 = false;
                // callback
                callbackJavaLangObjectNull5 = (callback) != (null);
                // callback != null
                callbackJavaLangObjectNull = callbackJavaLangObjectNull5;
                if (callbackJavaLangObjectNull) {
                    // data != null
                    boolean dataJavaLangObjectNull = false;
                    // data != null
                    boolean dataJavaLangObjectNull1 = false;
                    // data
                    dataJavaLangObjectNull = (data) != (null);
                    // data != null
                    dataJavaLangObjectNull1 = dataJavaLangObjectNull;
                    if (dataJavaLangObjectNull1) {
                        // data.items
                        java.util.List<com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean> dataItems = data.items;
                        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems4 = null;

                        // data.items != null
                        boolean dataItemsJavaLangObjectNull = false;
                        // data.items
                        dataItemsJavaLangObjectNull = (dataItems) != (null);
                        if (dataItemsJavaLangObjectNull) {


                            // data.items.get(4)
                            dataItems4 = getFromList(dataItems, 4);

                            callback.clickKeyword(data, dataItems4);
                        }
                    }
                }
                break;
            }
            // A tap on mboundView8, forwarding slot 5.
            case 6: {
                // localize variables for thread safety
                com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
                com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard data = mData;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback != null
                boolean callbackJavaLangObjectNull6 = false;
                // callback
                callbackJavaLangObjectNull6 = (callback) != (null);
                // callback != null
                callbackJavaLangObjectNull = callbackJavaLangObjectNull6;
                if (callbackJavaLangObjectNull) {
                    // data != null
                    boolean dataJavaLangObjectNull = false;
                    // data != null
                    boolean dataJavaLangObjectNull1 = false;
                    // data
                    dataJavaLangObjectNull = (data) != (null);
                    // data != null
                    dataJavaLangObjectNull1 = dataJavaLangObjectNull;
                    if (dataJavaLangObjectNull1) {
                        // data.items
                        java.util.List<com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean> dataItems = data.items;
                        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems5 = null;

                        // data.items != null
                        boolean dataItemsJavaLangObjectNull = false;
                        // data.items
                        dataItemsJavaLangObjectNull = (dataItems) != (null);
                        if (dataItemsJavaLangObjectNull) {


                            // data.items.get(5)
                            dataItems5 = getFromList(dataItems, 5);

                            callback.clickKeyword(data, dataItems5);
                        }
                    }
                }
                break;
            }
            // A tap on mboundView10, forwarding slot 6.
            case 7: {
                // localize variables for thread safety
                com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
                com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard data = mData;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback != null
                boolean callbackJavaLangObjectNull7 = false;
                // callback
                callbackJavaLangObjectNull7 = (callback) != (null);
                // callback != null
                callbackJavaLangObjectNull = callbackJavaLangObjectNull7;
                if (callbackJavaLangObjectNull) {
                    // data != null
                    boolean dataJavaLangObjectNull = false;
                    // data != null
                    boolean dataJavaLangObjectNull1 = false;
                    // data
                    dataJavaLangObjectNull = (data) != (null);
                    // data != null
                    dataJavaLangObjectNull1 = dataJavaLangObjectNull;
                    if (dataJavaLangObjectNull1) {
                        // data.items
                        java.util.List<com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean> dataItems = data.items;
                        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems6 = null;

                        // data.items != null
                        boolean dataItemsJavaLangObjectNull = false;
                        // data.items
                        dataItemsJavaLangObjectNull = (dataItems) != (null);
                        if (dataItemsJavaLangObjectNull) {


                            // data.items.get(6)
                            dataItems6 = getFromList(dataItems, 6);

                            callback.clickKeyword(data, dataItems6);
                        }
                    }
                }
                break;
            }
            // A tap on mboundView11, forwarding slot 7.
            case 8: {
                // localize variables for thread safety
                com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
                com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard data = mData;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback != null
                boolean callbackJavaLangObjectNull8 = false;
                // callback
                callbackJavaLangObjectNull8 = (callback) != (null);
                // callback != null
                callbackJavaLangObjectNull = callbackJavaLangObjectNull8;
                if (callbackJavaLangObjectNull) {
                    // data != null
                    boolean dataJavaLangObjectNull = false;
                    // data != null
                    boolean dataJavaLangObjectNull1 = false;
                    // data
                    dataJavaLangObjectNull = (data) != (null);
                    // data != null
                    dataJavaLangObjectNull1 = dataJavaLangObjectNull;
                    if (dataJavaLangObjectNull1) {
                        // data.items
                        java.util.List<com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean> dataItems = data.items;
                        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems7 = null;

                        // data.items != null
                        boolean dataItemsJavaLangObjectNull = false;
                        // data.items
                        dataItemsJavaLangObjectNull = (dataItems) != (null);
                        if (dataItemsJavaLangObjectNull) {


                            // data.items.get(7)
                            dataItems7 = getFromList(dataItems, 7);

                            callback.clickKeyword(data, dataItems7);
                        }
                    }
                }
                break;
            }
            // A tap on mboundView12, forwarding slot 8, the last slot this card reads.
            case 9: {
                // localize variables for thread safety
                com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
                com.ixvirex.biaoqingdaquan.search.bean.Card.KeywordCard data = mData;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback != null
                boolean callbackJavaLangObjectNull9 = false;
                // callback
                callbackJavaLangObjectNull9 = (callback) != (null);
                // callback != null
                callbackJavaLangObjectNull = callbackJavaLangObjectNull9;
                if (callbackJavaLangObjectNull) {
                    // data != null
                    boolean dataJavaLangObjectNull = false;
                    // data != null
                    boolean dataJavaLangObjectNull1 = false;
                    // data
                    dataJavaLangObjectNull = (data) != (null);
                    // data != null
                    dataJavaLangObjectNull1 = dataJavaLangObjectNull;
                    if (dataJavaLangObjectNull1) {
                        // data.items
                        java.util.List<com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean> dataItems = data.items;
                        com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean dataItems8 = null;

                        // data.items != null
                        boolean dataItemsJavaLangObjectNull = false;
                        // data.items
                        dataItemsJavaLangObjectNull = (dataItems) != (null);
                        if (dataItemsJavaLangObjectNull) {


                            // data.items.get(8)
                            dataItems8 = getFromList(dataItems, 8);

                            // As in every case, the call runs on the thread that delivered the
                            // click, so the callback runs synchronously inside the view's click
                            // handling.
                            callback.clickKeyword(data, dataItems8);
                        }
                    }
                }
                // No default case follows, so a source id outside 1 to 9 does nothing.
                break;
            }
        }
    }
    /**
     * Uses the default binding component and delegates to the four-argument overload.
     */
    public static IncludeCardKeywordBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Goes through DataBindingUtil, which inflates the layout, attaches it to root only when
     * attachToRoot is true, and builds this binding for the inflated view.
     */
    public static IncludeCardKeywordBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<IncludeCardKeywordBinding>inflate(inflater, com.ixvirex.biaoqingdaquan.R.layout.include_card_keyword, root, attachToRoot, bindingComponent);
    }
    /**
     * Uses the default binding component and delegates to the two-argument overload.
     */
    public static IncludeCardKeywordBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IncludeCardKeywordBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the layout's root params are not resolved against any
        // container; bind then checks the tag and builds the binding.
        return bind(inflater.inflate(com.ixvirex.biaoqingdaquan.R.layout.include_card_keyword, null, false), bindingComponent);
    }
    /**
     * Uses the default binding component and delegates to the two-argument bind.
     */
    public static IncludeCardKeywordBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IncludeCardKeywordBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag marks a view inflated from this exact layout. Any other view, including one with
        // no tag, raises a RuntimeException that names the tag found.
        if (!"layout/include_card_keyword_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor collects the views, creates the listeners and schedules the first full
        // binding pass.
        return new IncludeCardKeywordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): data
        flag 2 (0x4L): null
        flag mapping end*/
}
