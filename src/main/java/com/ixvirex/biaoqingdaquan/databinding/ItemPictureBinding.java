/*
 * Binds a square picture view to a PictureBean and a ResultFragmentCallback: it loads the bean's
 * file URL into the image and passes taps on the image to the callback. Each setter records a bit
 * in mDirtyFlags and requests a rebind. Later, executeBindings takes and clears those bits under
 * the object's lock and does only the view work that the set bits call for. The click listener is
 * attached once and reads the current callback and data at tap time, so a later callback change
 * needs no view update. The static inflate and bind helpers create instances, and they require the
 * root view to carry the item_picture layout tag.
 */
package com.ixvirex.biaoqingdaquan.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selvorix.base.BR;

public class ItemPictureBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;
    
    // views
    private final com.selvorix.base.ui.SquareImage pictureView;
    // variables
    private com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback mCallback;
    private com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean mData;
    private final android.view.View.OnClickListener clickListener;

    
    public ItemPictureBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Maps one view, the root itself, into bindings[0]; clearing its tag afterwards removes
        // the layout marker that bind checked.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.pictureView = (com.selvorix.base.ui.SquareImage) bindings[0];
        this.pictureView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Leaves a pending full invalidation, so the first executeBindings attaches the listener
        // and loads the image even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone satisfies both the listener check
                // (0x4) and the image check (0x6) in executeBindings.
                mDirtyFlags = 0x4L;
        }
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false so the caller can tell the variable does not belong to this
        // layout; a value of the wrong type fails the cast with ClassCastException.
        if (BR.callback == variableId) {
            setCallback((com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback) variable);
        }
        else if (BR.data == variableId) {
            setData((com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 alone triggers no view work in executeBindings, because the click handler
            // reads mCallback directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    public com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback getCallback() {
        return mCallback;
    }
    public void setData(com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 reloads the image: on the next rebind the new bean's file URL is passed to
            // BindUtil.setImage.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter running at the same time sets its
            // bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback callback = mCallback;
        java.lang.String dataFileUrl = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean data = mData;

        // 0x6 matches a data change (0x2) or a full invalidation (0x4); a null bean leaves the URL
        // null, and that null is still passed on to the image.
        if ((dirtyFlags & 0x6L) != 0) {



                if (data != null) {
                    // read data.fileUrl
                    dataFileUrl = data.getFileUrl();
                }
        }
        // Only a full invalidation reattaches the listener, since the listener object never
        // changes after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.pictureView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.selvorix.base.binding.BindUtil.setImage(this.pictureView, dataFileUrl, (android.graphics.drawable.Drawable) null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback callback = mCallback;
        com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean data = mData;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        callbackJavaLangObjectNull = (callback) != (null);
        // Taps before a callback is set are dropped; the data passed on may still be null.
        if (callbackJavaLangObjectNull) {


                callback.clickPicture(data);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
    //end
    public static ItemPictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemPictureBinding>inflate(inflater, com.ixvirex.biaoqingdaquan.R.layout.item_picture, root, attachToRoot, bindingComponent);
    }
    public static ItemPictureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPictureBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ixvirex.biaoqingdaquan.R.layout.item_picture, null, false), bindingComponent);
    }
    public static ItemPictureBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPictureBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the view was not inflated from item_picture, so a different layout is never
        // cast into these fields.
        if (!"layout/item_picture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPictureBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
