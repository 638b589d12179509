/*
 * Binds the search bar: the data object's searchText is pushed into the editable field, and the
 * back button, the search button and text edits are routed to the callback. The setters record
 * dirty bits (0x1 callback, 0x2 data) and request a rebind. executeBindings then refreshes the
 * text on a data change, but attaches the watcher and click listeners only on a full invalidate
 * (0x4). The three generated callbacks share two dispatch methods keyed by source id: 1 for back,
 * 2 for the text change and 3 for search.
 */
package com.ixvirex.biaoqingdaquan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnTextChanged;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.search.Search2ActivityCallback;
import com.ixvirex.biaoqingdaquan.search.Search2ActivityData;
import com.selvorix.base.BR;
import com.selvorix.base.ui.CleanableEditText;

/**
 * 由 include_search_bar.xml 生成的绑定类，
 * 负责绑定搜索栏的输入框、返回按钮和搜索按钮
 */

public class IncludeSearchBarBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnTextChanged.Listener {

    /**
     * No included layouts and no id-only views, so only the four tagged views are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final CleanableEditText et;
    /**
     * The field et is public so hosts can reach the edit box directly; the other views are
     * private.
     */
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final ImageView mboundView3;
    /**
     * The source ids map as follows: mCallback6 uses 3 (search button), mCallback5 uses 2 (text
     * watcher) and mCallback4 uses 1 (back button).
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback5;
    private final android.view.View.OnClickListener mCallback4;

    // 变量
    private Search2ActivityCallback mCallback;
    private Search2ActivityData mData;
    private long mDirtyFlags = -1L;

    public IncludeSearchBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The four tagged views: index 0 is the root, 1 the back image, 2 the edit text and 3 the
        // search image.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.et = (CleanableEditText) bindings[2];
        this.et.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback5 = new android.databinding.generated.callback.OnTextChanged(this, 2);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets the full-invalidate bit so the first pass attaches the listeners and the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside mask 0x6 as well, so a full invalidate also rewrites the text.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown variable ids return false and change nothing.
        boolean variableSet = true;
        if (BR.callback == variableId) {
            setCallback((Search2ActivityCallback) variable);
        }
        else if (BR.data == variableId) {
            setData((Search2ActivityData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(Search2ActivityCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No view depends on the callback bit; the handlers read mCallback only when an event
            // fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    public Search2ActivityCallback getCallback() {
        return mCallback;
    }
    public void setData(Search2ActivityData Data) {
        this.mData = Data;
        synchronized(this) {
            // The data bit, 0x2, triggers only the text refresh.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public Search2ActivityData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are tracked, so only the setters cause a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are claimed and cleared atomically, so setter calls made during this pass
            // queue another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Search2ActivityCallback Callback = mCallback;
        Search2ActivityData Data = mData;
        java.lang.String dataSearchText = null;
        if ((dirtyFlags & 0x6L) != 0) {
            if (Data != null) {
                // Null data leaves the text null, which is then applied to the field.
                dataSearchText = Data.searchText;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // On the first pass this runs before the watcher is attached, so the initial text does
            // not notify the callback. A later data change that alters the text does pass through
            // the attached watcher.
            TextViewBindingAdapter.setText(this.et, dataSearchText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the on-text-changed hook is installed; the before and after hooks and the
            // inverse listener are null, so edits never flow back into Data.searchText.
            TextViewBindingAdapter.setTextWatcher(this.et, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)this.mCallback5, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
            this.mboundView1.setOnClickListener(this.mCallback4);
            this.mboundView3.setOnClickListener(this.mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only ids 1 and 3 are click sources; id 2 arrives through the text-changed method
        // instead.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // callback
                Search2ActivityCallback Callback = mCallback;
                // callback != null
                boolean CallbackJavaLangObjectNull = false;

                // The callback is read at event time, and a missing callback makes the tap a
                // no-op.
                CallbackJavaLangObjectNull = (Callback) != (null);
                if (CallbackJavaLangObjectNull) {

                    Callback.search();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // callback
                Search2ActivityCallback Callback = mCallback;
                // callback != null
                boolean CallbackJavaLangObjectNull = false;

                CallbackJavaLangObjectNull = (Callback) != (null);
                if (CallbackJavaLangObjectNull) {

                    Callback.back();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // callback
        Search2ActivityCallback Callback = mCallback;
        // callback != null
        boolean CallbackJavaLangObjectNull = false;

        CallbackJavaLangObjectNull = (Callback) != (null);
        if (CallbackJavaLangObjectNull) {

            Callback.searchTextChanged(callbackArg_0);
        }
    }
    public static IncludeSearchBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSearchBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through data binding, which returns this binding type for the tagged layout.
        return DataBindingUtil.<IncludeSearchBarBinding>inflate(inflater, R.layout.include_search_bar, root, attachToRoot, bindingComponent);
    }
    public static IncludeSearchBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSearchBarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then wraps the resulting root view.
        return bind(inflater.inflate(R.layout.include_search_bar, null, false), bindingComponent);
    }
    public static IncludeSearchBarBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSearchBarBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root of include_search_bar carries this tag; any other view fails here instead of
        // binding to the wrong layout.
        if (!"layout/include_search_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeSearchBarBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): data
    flag mapping end*/
}
