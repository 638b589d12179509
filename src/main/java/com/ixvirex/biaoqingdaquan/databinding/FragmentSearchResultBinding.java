/*
 * Exposes the views of the fragment_search_result layout: a LinearLayout root holding a TabLayout,
 * named tabLayout, and a ViewPager, named vp. mapBindings resolves all three into slots 0 to 2 in
 * the constructor. No variables or expressions are bound, so the dirty flag only marks the pass
 * scheduled at construction or by invalidateAll, and executeBindings clears it. Callers use an
 * inflate overload, or bind on a root whose tag shows it came from fragment_search_result.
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

/**
 * Binding for fragment_search_result: the result tabs and their pager.
 */
public class FragmentSearchResultBinding extends ViewDataBinding {

    /**
     * Null because no layouts are included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * For mapBindings, each view ID maps to its slot index; the root is slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tabLayout is slot 1 and vp is slot 2; these indices must match the casts in the
        // constructor.
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.vp, 2);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.v4.view.ViewPager vp;
    // variables

    private long mDirtyFlags = -1;

    public FragmentSearchResultBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields are registered.
        super(bindingComponent, root, 0);
        // Three slots: the root, tabLayout and vp.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the layout tag on the root makes a later bind on this same view fail the tag
        // check.
        this.mboundView0.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[1];
        // Both public fields are final and are fixed for the life of the binding.
        this.vp = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
        // Sets the flag so the binding reports pending bindings until its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit, 0x1, is the whole flag set for this binding.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // No variable IDs are handled, so the result is always false.
        switch(variableId) {
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapped under the lock, so an invalidateAll that arrives during the pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout has no expressions, so there is nothing to bind.
        // batch finished
    }

    public static FragmentSearchResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_search_result and creates this binding for its root.
        return DataBindingUtil.<FragmentSearchResultBinding>inflate(inflater, R.layout.fragment_search_result, root, attachToRoot, bindingComponent);
    }
    public static FragmentSearchResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchResultBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then validates the root tag in bind.
        return bind(inflater.inflate(R.layout.fragment_search_result, null, false), bindingComponent);
    }
    public static FragmentSearchResultBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_search_result carries this tag.
        if (!"layout/fragment_search_result_0".equals(view.getTag())) {
            // Raised when the view's tag is not this layout's tag, including when the tag is null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchResultBinding(bindingComponent, view);
    }
}
