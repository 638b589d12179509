/*
 * Holds fragment_discovery's FrameLayout root and RecyclerView and accepts two variables, a
 * DiscoveryFragmentCallback and a DiscoveryFragmentData. Setting either stores it, sets a dirty
 * bit, notifies observers and schedules a rebind, but executeBindings only clears the bits, so the
 * stored values change no view by themselves and other code must read them back through
 * getCallback or getData.
 */
package com.ixvirex.biaoqingdaquan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirex.biaoqingdaquan.R;
import com.selvorix.base.BR;

/**
 * Binding for fragment_discovery: the list of discovery cards.
 */
public class FragmentDiscoveryBinding extends ViewDataBinding {

    /**
     * No includes; rv alone gets slot 1, with the root at 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv, 1);
    }

    // views
    private final android.widget.FrameLayout mboundView0;
    public final android.support.v7.widget.RecyclerView rv;
    // variables
    private com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback mCallback;
    private com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentData mData;

    private long mDirtyFlags = -1;

    public FragmentDiscoveryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 2 covers root slot 0 and rv slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Cleared once bind has checked the tag; setRootTag then attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        this.rv = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the invalidate-all bit, kept apart from the callback bit 0x1 and data bit
            // 0x2.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including after a setter whose value changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case BR.callback:
                // The cast throws ClassCastException if a value of another type arrives under
                // BR.callback.
                setCallback((com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback) variable);
                break;
            case BR.data:
                setData((com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCallback(com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 records that the callback changed.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change first; the rebind is then queued, not run now.
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    public com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback getCallback() {
        return mCallback;
    }

    public void setData(com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentData Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 records that data changed; setting null is allowed and still sets the bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    /**
     * Returns the last value set, or null before any setData.
     */
    public com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // All bits go to 0 at once; for example 0x7, after invalidateAll and both setters, becomes
        // 0 with no view touched.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are not used by any expression in the layout, so no view changes.
        // batch finished
    }

    public static FragmentDiscoveryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDiscoveryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, attaching to root only when attachToRoot is true.
        return DataBindingUtil.<FragmentDiscoveryBinding>inflate(inflater, R.layout.fragment_discovery, root, attachToRoot, bindingComponent);
    }
    public static FragmentDiscoveryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDiscoveryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.fragment_discovery, null, false), bindingComponent);
    }
    public static FragmentDiscoveryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view whose tag is null or from another layout makes this throw RuntimeException.
     */
    public static FragmentDiscoveryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_discovery carries this tag.
        if (!"layout/fragment_discovery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDiscoveryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
