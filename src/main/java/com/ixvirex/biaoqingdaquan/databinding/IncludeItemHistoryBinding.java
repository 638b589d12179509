/*
 * Binds the include_item_history layout, a LinearLayout row with a TextView and an ImageView, to a
 * card, a DiscoveryFragmentCallback and a string. Each setter stores its value, sets one dirty bit
 * and asks for a rebind. executeBindings then writes the string into the text and, on a full
 * rebind, attaches two click listeners. A click on the row or the image comes back through
 * _internalCallbackOnClick, which reads the current fields and calls clickHistory or clearHistory
 * on the callback. The dirty bits are shared between the setters and the pass under the object's
 * lock.
 */
package com.ixvirex.biaoqingdaquan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirex.biaoqingdaquan.R;
import com.selvorix.base.BR;

public class IncludeItemHistoryBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.ImageView mboundView2;
    // variables
    private com.ixvirex.biaoqingdaquan.search.bean.Card mCard;
    /**
     * Not to be confused with mCallback8 and mCallback9, which are the click listeners and not
     * this bound variable.
     */
    private com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback mCallback;
    private java.lang.String mData;
    // listeners
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback8;

    public IncludeItemHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: 0 is the root LinearLayout, 1 the TextView and 2 the ImageView, matching the
        // casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 stands for a full rebind, the only case in which the listeners are attached
                // and the text is set together.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell it was
        // ignored. A value of the wrong type fails in the cast with a ClassCastException.
        boolean variableSet = true;
        switch(variableId) {
            case BR.card :
                setCard((com.ixvirex.biaoqingdaquan.search.bean.Card) variable);
                break;
            case BR.callback :
                setCallback((com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback) variable);
                break;
            case BR.data :
                setData((java.lang.String) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCard(com.ixvirex.biaoqingdaquan.search.bean.Card Card) {
        this.mCard = Card;
        synchronized(this) {
            // Bits from several setters OR together, so setCard then setData before the next frame
            // gives 0x5 and a single pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.card);
        super.requestRebind();
    }
    public com.ixvirex.biaoqingdaquan.search.bean.Card getCard() {
        return mCard;
    }

    public void setCallback(com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    public com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback getCallback() {
        return mCallback;
    }

    public void setData(java.lang.String Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public java.lang.String getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixvirex.biaoqingdaquan.search.bean.Card card = mCard;
        com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
        java.lang.String data = mData;

        // The listeners never change, so they are attached only on a full rebind and not on each
        // variable change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback8);
            this.mboundView2.setOnClickListener(mCallback9);
        }
        // 0xc is data (0x4) or a full rebind (0x8). For example, setData("cat") leaves 0x4, so 0x4
        // & 0xc is non-zero and the text becomes "cat". 0x4 & 0x8 is zero, so the listeners are
        // left alone. A change to only card or callback updates no view, because the click handler
        // reads those fields when the click happens.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, data);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The fields are read at click time, so a value set just before the click is used even if
        // no rebind has run yet.
        switch(sourceId) {
            // Id 1 is the root row, which opens this history entry through clickHistory.
            case 1: {
                // card
                com.ixvirex.biaoqingdaquan.search.bean.Card card = mCard;
                // callback
                com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
                // data
                java.lang.String data = mData;
                // callback != null
                boolean callbackJavaLangObjectNull = false;


                callbackJavaLangObjectNull = (callback) != (null);
                // With no callback set, the click is dropped without error.
                if (callbackJavaLangObjectNull) {


                    callback.clickHistory(card, data);
                }
                break;
            }
            // Id 2 is the ImageView, which asks the callback to clear this entry with the same
            // card and data.
            case 2: {
                // card
                com.ixvirex.biaoqingdaquan.search.bean.Card card = mCard;
                // callback
                com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback callback = mCallback;
                // data
                java.lang.String data = mData;
                // callback != null
                boolean callbackJavaLangObjectNull = false;


                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    callback.clearHistory(card, data);
                }
                break;
            }
        }
    }

    public static IncludeItemHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeItemHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.include_item_history, root, attachToRoot, bindingComponent);
    }

    public static IncludeItemHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeItemHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.include_item_history, null, false), bindingComponent);
    }

    public static IncludeItemHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeItemHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException instead of binding.
        if (!"layout/include_item_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeItemHistoryBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): card
        flag 1 (0x2L): callback
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
