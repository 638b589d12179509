/*
 * Binds activity_search2 by passing its two variables, a Search2ActivityCallback and a
 * Search2ActivityData, down to the included search bar binding, which does the view work. Each
 * setter records a dirty bit and requests a rebind; executeBindings later reads and clears the
 * bits under the lock, forwards only the changed variables, then runs the bar's own bindings. The
 * fragment container takes no bindings and is only exposed as a field.
 */
package com.ixvirex.biaoqingdaquan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.search.Search2ActivityCallback;
import com.ixvirex.biaoqingdaquan.search.Search2ActivityData;
import com.selvorix.base.BR;

/**
 * Binding for activity_search2: the included search bar, which gets this binding's callback and
 * data, and the container of the three search fragments.
 */
public class ActivitySearch2Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The search bar is a direct child of the root (slot 0) and takes slot 1.
        sIncludes.setIncludes(0, new String[] {"include_search_bar"}, new int[] {1}, new int[] {R.layout.include_search_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    // views
    public final FrameLayout fragmentContainer;
    private final LinearLayout mboundView0;
    public final IncludeSearchBarBinding searchBar;
    // variables
    private Search2ActivityCallback mCallback;
    private Search2ActivityData mData;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4 before any
     * pass runs.
     */
    private long mDirtyFlags = -1;

    public ActivitySearch2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 must be at least the highest slot plus one, so slots 0 to 2 all land in the
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.fragmentContainer = (FrameLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // searchBar is assigned before invalidateAll below, which calls into it, and
        // setContainedBinding marks this binding as the bar's container.
        this.searchBar = (IncludeSearchBarBinding) bindings[1];
        setContainedBinding(this.searchBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 passes both the 0x5 and 0x6 tests in executeBindings, so both variables are
            // forwarded even while still null.
            mDirtyFlags = 0x4L;
        }
        // The bar is invalidated too, so its own views rebind on the next pass.
        searchBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only callback and data are accepted; any other id returns false and the value is
        // dropped.
        switch(variableId) {
            case BR.callback:
                setCallback((Search2ActivityCallback) variable);
                break;
            case BR.data:
                setData((Search2ActivityData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCallback(Search2ActivityCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 alone forwards just the callback on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change first; requestRebind then schedules executeBindings instead
        // of running it now.
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    public Search2ActivityCallback getCallback() {
        return mCallback;
    }

    public void setData(Search2ActivityData Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 alone forwards just the data on the next pass.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a setter running during this pass sets a
        // fresh bit for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Search2ActivityCallback callback = mCallback;
        Search2ActivityData data = mData;

        // Example: after only setData the flags are 0x2; 0x2 & 0x5 is 0 so the callback is
        // skipped, while 0x2 & 0x6 is 0x2 so data is forwarded.
        if ((dirtyFlags & 0x5L) != 0) {
            this.searchBar.setCallback(callback);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.searchBar.setData(data);
        }
        // The search bar runs its bindings now, with the values just handed to it.
        executeBindingsOn(searchBar);
    }

    public static ActivitySearch2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil, attaching to root only when attachToRoot is true.
     */
    public static ActivitySearch2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySearch2Binding>inflate(inflater, R.layout.activity_search2, root, attachToRoot, bindingComponent);
    }
    public static ActivitySearch2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then bind checks the root tag before wrapping it.
     */
    public static ActivitySearch2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_search2, null, false), bindingComponent);
    }
    public static ActivitySearch2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view with a null or foreign tag makes this throw RuntimeException naming the tag found.
     */
    public static ActivitySearch2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_search2 carries this tag.
        if (!"layout/activity_search2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearch2Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
