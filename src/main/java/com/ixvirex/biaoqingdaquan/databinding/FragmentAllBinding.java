/*
 * Holds fragment_all's FrameLayout root and RecyclerView, with no variables and no expressions.
 * The dirty-flag cycle still runs: the constructor invalidates, a rebind is requested, and
 * executeBindings only clears the flag. Callers reach the list through the public rv field.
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
 * Binding for fragment_all: the list of every search result.
 */
public class FragmentAllBinding extends ViewDataBinding {

    /**
     * No includes; rv alone gets a slot, 1, with the root at 0.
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

    private long mDirtyFlags = -1;

    public FragmentAllBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 2 covers root slot 0 and rv slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's plain tag is cleared after bind checked it, and setRootTag then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.rv = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough with no variables; it only marks that a first pass is due.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // With no variables, every id is rejected and false returned.
        switch(variableId) {
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super call passes 0), so no field change triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are still cleared under the lock, so hasPendingBindings turns false after the
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout has no expressions, so there is nothing to bind.
        // batch finished
    }

    public static FragmentAllBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil, attaching to root only when attachToRoot is true.
     */
    public static FragmentAllBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentAllBinding>inflate(inflater, R.layout.fragment_all, root, attachToRoot, bindingComponent);
    }
    public static FragmentAllBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and goes through bind, so the tag check applies.
     */
    public static FragmentAllBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_all, null, false), bindingComponent);
    }
    public static FragmentAllBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view whose tag is null or from another layout makes this throw RuntimeException.
     */
    public static FragmentAllBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_all carries this tag.
        if (!"layout/fragment_all_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAllBinding(bindingComponent, view);
    }
}
