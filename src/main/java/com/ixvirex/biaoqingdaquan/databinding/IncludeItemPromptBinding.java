/*
 * Binds the include_item_prompt layout, a LinearLayout row around one TextView, to a
 * PromptFragmentCallback, a key string and a CollectBean. Each setter stores its value, sets a
 * dirty bit and requests a rebind. executeBindings reads the bean's title and passes it with the
 * key to BindUtil.highlightText, and attaches the single click listener on a full rebind. A click
 * on the row reaches _internalCallbackOnClick, which passes the current bean to clickPrompt when a
 * callback is set.
 */
package com.ixvirex.biaoqingdaquan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirex.biaoqingdaquan.R;
import com.selvorix.base.BR;

public class IncludeItemPromptBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    // variables
    private com.ixvirex.biaoqingdaquan.search.ui.prompt.PromptFragmentCallback mCallback;
    /**
     * Passed as the second argument to highlightText next to the title, so a change here alone
     * redraws the text.
     */
    private java.lang.String mKey;
    private com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean mData;
    // listeners
    private final android.view.View.OnClickListener mCallback3;

    public IncludeItemPromptBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots: 0 is the root LinearLayout, which takes the click, and 1 is the TextView that
        // shows the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. It both attaches the listener and refreshes the
                // text.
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
        // Returns false for an id this layout does not declare. A value of the wrong type fails in
        // the cast.
        boolean variableSet = true;
        switch(variableId) {
            case BR.callback :
                setCallback((com.ixvirex.biaoqingdaquan.search.ui.prompt.PromptFragmentCallback) variable);
                break;
            case BR.key :
                // The id 4 matches the notifyPropertyChanged(BR.key) in setKey.
                setKey((java.lang.String) variable);
                break;
            case BR.data :
                setData((com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCallback(com.ixvirex.biaoqingdaquan.search.ui.prompt.PromptFragmentCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    public com.ixvirex.biaoqingdaquan.search.ui.prompt.PromptFragmentCallback getCallback() {
        return mCallback;
    }

    public void setKey(java.lang.String Key) {
        this.mKey = Key;
        synchronized(this) {
            // Setting key and then data before the next frame ORs 0x2 and 0x4 into 0x6, which one
            // pass handles.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.key);
        super.requestRebind();
    }
    public java.lang.String getKey() {
        return mKey;
    }

    public void setData(com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean getData() {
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
        com.ixvirex.biaoqingdaquan.search.ui.prompt.PromptFragmentCallback callback = mCallback;
        java.lang.String key = mKey;
        com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean data = mData;
        // Stays null when data is null, so highlightText then receives a null title.
        java.lang.String dataTitle = null;

        // 0xe is key (0x2), data (0x4) or a full rebind (0x8); only 0x1, a callback change, skips
        // the text. For example, flags 0x1 & 0xe is zero, while 0x2 & 0xe is 0x2.
        if ((dirtyFlags & 0xeL) != 0) {



                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
        }
        // Uses the title read in the first 0xe block; both blocks test the same mask, so dataTitle
        // is always filled when it is needed here.
        if ((dirtyFlags & 0xeL) != 0) {

            com.selvorix.base.binding.BindUtil.highlightText(this.mboundView1, dataTitle, key);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // data
        com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean data = mData;
        // callback
        com.ixvirex.biaoqingdaquan.search.ui.prompt.PromptFragmentCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;


        // The callback and the bean are read at click time, so the latest values are used. A null
        // callback makes the click do nothing, while a null bean is still passed on.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.clickPrompt(data);
        }
    }

    public static IncludeItemPromptBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeItemPromptBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.include_item_prompt, root, attachToRoot, bindingComponent);
    }

    public static IncludeItemPromptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeItemPromptBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.include_item_prompt, null, false), bindingComponent);
    }

    public static IncludeItemPromptBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeItemPromptBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException instead of binding.
        if (!"layout/include_item_prompt_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeItemPromptBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): key
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
