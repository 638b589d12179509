/*
 * Binds the fragment_base layout's views to public fields and makes a callback the
 * SwipeRefreshLayout's refresh listener. The constructor walks the view tree once through
 * mapBindings into an array, reads the views out by index and marks everything dirty. Setters
 * record each change as a bit in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the same lock and applies only the bindings they cover. The static
 * inflate and bind methods are the entry points, and bind refuses a view whose tag is not the
 * expected layout tag.
 */
package com.selvorix.base.databinding;

import android.view.View;

import com.selvorix.base.BR;
import com.selvorix.base.BaseFragmentCallback;
import com.selvorix.base.R;

public class FragmentBaseBinding extends android.databinding.ViewDataBinding {

	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps view ids to slots in the array from mapBindings: content to 2, empty_tips to 3 and
	 * progress_bar to 4. Slot 0 (the root) and slot 1 (srl) are not in this map.
	 */
	private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
	static {
		sViewsWithIds.put(R.id.content, 2);
		sViewsWithIds.put(R.id.empty_tips, 3);
		sViewsWithIds.put(R.id.progress_bar, 4);
	}

	// views
	public final android.widget.FrameLayout content;
	public final android.widget.TextView emptyTips;
	public final android.widget.ProgressBar progressBar;
	public final android.support.v4.widget.SwipeRefreshLayout srl;

	// variables
	private BaseFragmentCallback mCallback;
	private String mData;

	private final android.widget.FrameLayout mboundView0;

	// dirty flag
	private long mDirtyFlags = -1;

	public FragmentBaseBinding(
			android.databinding.DataBindingComponent bindingComponent,
			View root) {
		super(bindingComponent, root, 0);
		// 5 is the number of view slots, indices 0 through 4.
		final Object[] bindings = mapBindings(bindingComponent, root, 5,
				sIncludes, sViewsWithIds);
		this.content = (android.widget.FrameLayout)bindings[2];
		this.emptyTips = (android.widget.TextView)bindings[3];
		this.mboundView0 = (android.widget.FrameLayout)bindings[0];
		this.mboundView0.setTag(null);
		this.progressBar = (android.widget.ProgressBar)bindings[4];
		this.srl = (android.support.v4.widget.SwipeRefreshLayout)bindings[1];
		this.srl.setTag(null);
		setRootTag(root);
		// Marks all bindings dirty, so the first pass sets the refresh listener even if
		// setCallback was never called, in which case it is set to null.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Plain assignment replaces any pending bits, which loses nothing because 0x4 alone
			// selects every binding.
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
		boolean variableSet = true;
		// Unknown ids return false instead of throwing, so the caller can tell that this layout
		// has no such variable.
		switch (variableId) {
		case BR.callback:
			// A value of the wrong type makes this cast, and the String cast below, throw
			// ClassCastException.
			setCallback((BaseFragmentCallback) variable);
			break;
		case BR.data:
			setData((String) variable);
			break;
		default:
			variableSet = false;
			break;
		}
		return variableSet;
	}

	/**
	 * The callback goes straight to setOnRefreshListener, so the type must be usable as
	 * SwipeRefreshLayout's refresh listener.
	 */
	public void setCallback(BaseFragmentCallback Callback) {
		this.mCallback = Callback;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.callback);
		super.requestRebind();
	}

	public BaseFragmentCallback getCallback() {
		return mCallback;
	}

	public void setData(String Data) {
		this.mData = Data;
	}

	public String getData() {
		return mData;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The layout watches no observable fields, so no field change ever needs a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Reading and clearing the flags in one step under the lock means a setter that runs
		// during this pass leaves its bit for the next pass.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		BaseFragmentCallback callback = mCallback;

		// 0x5 covers the callback bit (0x1) and the invalidate bit (0x4). After setCallback alone
		// the flags are 0x1, 0x1 & 0x5 is nonzero, and the listener is replaced.
		if ((dirtyFlags & 0x5L) != 0) {

				this.srl.setOnRefreshListener(callback);
		}
	}

	public static FragmentBaseBinding inflate(
			android.view.LayoutInflater inflater,
			android.view.ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	public static FragmentBaseBinding inflate(
			android.view.LayoutInflater inflater,
			android.view.ViewGroup root,
			boolean attachToRoot,
			android.databinding.DataBindingComponent bindingComponent) {
		return android.databinding.DataBindingUtil.<FragmentBaseBinding>inflate(inflater, com.ixvirex.biaoqingdaquan.R.layout.fragment_base, root, attachToRoot, bindingComponent);
	}
	public static FragmentBaseBinding inflate(android.view.LayoutInflater inflater) {
		return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	public static FragmentBaseBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
		// The layout is inflated without a parent, then passed to bind, which still checks the
		// root's tag.
		return bind(inflater.inflate(com.ixvirex.biaoqingdaquan.R.layout.fragment_base, null, false), bindingComponent);
	}
	public static FragmentBaseBinding bind(android.view.View view) {
		return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	public static FragmentBaseBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
		// Only a root tagged as this layout is accepted; any other view, including one with no
		// tag, throws.
		if (!"layout/fragment_base_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentBaseBinding(bindingComponent, view);
	}

}
