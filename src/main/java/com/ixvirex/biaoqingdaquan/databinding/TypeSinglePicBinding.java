package com.ixvirex.biaoqingdaquan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback;
import com.ixvirex.biaoqingdaquan.view.CircleImageView;
import com.selvorix.base.BR;

public class TypeSinglePicBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout layoutRoot;

    private final ImageView picView;

    private final TextView titleView;

    private final CircleImageView headView;

    private final TextView userNameView;

    private final TextView favoritesView;

    private final TextView commentView;

    private final android.view.View.OnClickListener mOnClickListener;

    private ResultFragmentCallback mCallback;

    private SmileyPackageBean mData;

    /**
     * Bits 0x1 = callback, 0x2 = data, 0x4 = invalidate-all. The higher bits are only derived
     * inside executeBindings. The -1 start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public TypeSinglePicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Seven views are expected, with indices 0 to 6 matching the casts below. Each view's tag
        // is cleared after mapping.
        final Object[] bindings = mapBindings(
                bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);

        this.picView = (ImageView) bindings[1];
        this.picView.setTag(null);

        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);

        this.headView = (CircleImageView) bindings[3];
        this.headView.setTag(null);

        this.userNameView = (TextView) bindings[4];
        this.userNameView.setTag(null);

        this.favoritesView = (TextView) bindings[5];
        this.favoritesView.setTag(null);

        this.commentView = (TextView) bindings[6];
        this.commentView.setTag(null);

        setRootTag(root);

        // Source id 1 routes clicks on the root layout into _internalCallbackOnClick.
        this.mOnClickListener = new OnClickListener(this, 1);

        // Schedules the first binding pass so the views get filled, and the listener attached,
        // even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with the full-rebind bit, which covers data, views and the
            // listener.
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

        // Id 1 maps to the callback and id 3 to data. Any other id returns false so the caller
        // knows it was not accepted.
        switch (variableId) {
            case BR.callback:
                setCallback((com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback) variable);
                return true;

            case BR.data:
                setData((com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean) variable);
                return true;
            default:
        }
        return false;
    }

    /**
     * Marks only bit 0x1. No view reads the callback during binding, so this triggers a rebind
     * pass without refreshing any views.
     */
    public void setCallback(ResultFragmentCallback callback) {
        this.mCallback = callback;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    public ResultFragmentCallback getCallback() {
        return mCallback;
    }

    /**
     * Bit 0x2 causes all six data views to refresh on the next pass. Passing null clears texts and
     * images, and the counts show "0".
     */
    public void setData(SmileyPackageBean data) {
        this.mData = data;

        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public SmileyPackageBean getData() {
        return mData;
    }

    /**
     * No observable fields are bound, so a field change never invalidates the binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Executes the data bindings.
     */
    @Override
    protected void executeBindings() {
        String dataCommentNumText = null;
        String dataFavoritesNumText = null;
        int dataCommentNum = 0;
        String collectCommentNumText = null;
        java.util.List<String> imageList = null;
        String collectFavoritesNumText = null;
        boolean hasCollectBean = false;
        String selectedUserName = null;
        String collectAdmin = null;
        int dataFavoritesNum = 0;
        int collectFavoritesNum = 0;
        String collectPic = null;
        String authorHeadImgUrl = null;
        String selectedPicUrl = null;
        int collectCommentNum = 0;
        String dataTitle = null;
        String collectTitle = null;
        String authorUserName = null;
        String firstImage = null;
        com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback callback = mCallback;
        com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean collectBean = null;
        long dirtyFlags;
        // Flags are swapped out under the lock so that a setter running concurrently marks a new
        // pass instead of losing its change.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String selectedFavoritesNumText = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean data = mData;
        String selectedTitle = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean author = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.AdminBean collectFromuser = null;
        String selectedCommentNumText = null;

        // Bit 0x2 (data) or 0x4 (invalidate-all) forces every data-driven view to refresh, since
        // every displayed value derives from mData.
        if ((dirtyFlags & 0x6L) != 0) {



                if (data != null) {
                    // read data.collectBean
                    collectBean = data.getCollectBean();
                    // read data.imageList
                    imageList = data.getImageList();
                }
                // read data.collectBean != null ? true : false
                hasCollectBean = (collectBean) != (null) ? true : false;
            // The branch chooses which source each field is read from: a present collectBean sets
            // the five "collect" bits (0x10, 0x40, 0x100, 0x400, 0x1000), otherwise the five
            // "data" bits (0x8, 0x20, 0x80, 0x200, 0x800). These bits exist only in the local copy
            // and are never stored in mDirtyFlags.
            if((dirtyFlags & 0x6L) != 0) {
                if(hasCollectBean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }


                // A null imageList leaves firstImage null, so the picture is bound with a null URL
                // rather than failing.
                if (imageList != null) {
                    // read data.imageList.get(0)
                    firstImage = getFromList(imageList, 0);
                }
        }
        // Runs only when collectBean is absent. With a null data the count stays 0 and the text
        // shows "0".
        if ((dirtyFlags & 0x20L) != 0) {



                if (data != null) {
                    // read data.commentNum
                    dataCommentNum = data.getCommentNum();
                }


                // read data.commentNum + ""
                dataCommentNumText = (dataCommentNum) + ("");
        }
        // Runs only when collectBean is present. collectBean is non-null here because this bit is
        // set only when hasCollectBean is true.
        if ((dirtyFlags & 0x10L) != 0) {



                if (collectBean != null) {
                    // read data.collectBean.favoritesNum
                    collectFavoritesNum = collectBean.getFavoritesNum();
                }


                // read data.collectBean.favoritesNum + ""
                collectFavoritesNumText = (collectFavoritesNum) + ("");
        }
        if ((dirtyFlags & 0x800L) != 0) {



                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {



                if (data != null) {
                    // read data.favoritesNum
                    dataFavoritesNum = data.getFavoritesNum();
                }


                // read data.favoritesNum + ""
                dataFavoritesNumText = (dataFavoritesNum) + ("");
        }
        // 0x280 combines 0x80 (head image) and 0x200 (user name), so the author is read once when
        // either one is needed. Both bits are set only on the no-collectBean path.
        if ((dirtyFlags & 0x280L) != 0) {



                if (data != null) {
                    // read data.author
                    author = data.getAuthor();
                }
            if((dirtyFlags & 0x80L) != 0) {


                        if(author != null) {
                            // read data.author.headImgUrl
                            authorHeadImgUrl = author.getHeadImgUrl();
                        }
            }
            if((dirtyFlags & 0x200L) != 0) {


                        if(author != null) {
                            // read data.author.userName
                            authorUserName = author.getUserName();
                        }
            }
        }
        // 0x500 combines 0x100 (pic) and 0x400 (admin), so fromuser is read once for both. A null
        // fromuser leaves both values null.
        if ((dirtyFlags & 0x500L) != 0) {



                if (collectBean != null) {
                    // read data.collectBean.fromuser
                    collectFromuser = collectBean.getFromuser();
                }
            if((dirtyFlags & 0x400L) != 0) {


                        if(collectFromuser != null) {
                            // read data.collectBean.fromuser.admin
                            collectAdmin = collectFromuser.getAdmin();
                        }
            }
            if((dirtyFlags & 0x100L) != 0) {


                        if(collectFromuser != null) {
                            // read data.collectBean.fromuser.pic
                            collectPic = collectFromuser.getPic();
                        }
            }
        }
        if ((dirtyFlags & 0x1000L) != 0) {



                if (collectBean != null) {
                    // read data.collectBean.title
                    collectTitle = collectBean.getTitle();
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {



                if (collectBean != null) {
                    // read data.collectBean.commentnum
                    collectCommentNum = collectBean.getCommentnum();
                }


                // read data.collectBean.commentnum + ""
                collectCommentNumText = (collectCommentNum) + ("");
        }
        // Each displayed value takes the collect variant when collectBean exists, else the data
        // variant. Only the variant whose bit was set above was computed; the other stays null or
        // empty, which is harmless because it is never selected.
        if ((dirtyFlags & 0x6L) != 0) {



                // read data.collectBean != null ? data.collectBean.favoritesNum + "" : data.favoritesNum + ""
                selectedFavoritesNumText = hasCollectBean ? collectFavoritesNumText : dataFavoritesNumText;
                // read data.collectBean != null ? data.collectBean.commentnum + "" : data.commentNum + ""
                selectedCommentNumText = hasCollectBean ? collectCommentNumText : dataCommentNumText;
                // read data.collectBean != null ? data.collectBean.fromuser.pic : data.author.headImgUrl
                selectedPicUrl = hasCollectBean ? collectPic : authorHeadImgUrl;
                // read data.collectBean != null ? data.collectBean.fromuser.admin : data.author.userName
                selectedUserName = hasCollectBean ? collectAdmin : authorUserName;
                // read data.collectBean != null ? data.collectBean.title : data.title
                selectedTitle = hasCollectBean ? collectTitle : dataTitle;
        }
        // The click listener depends on no variable, so it is attached only on a full
        // invalidation, such as the one the constructor triggers.
        if ((dirtyFlags & 0x4L) != 0) {
            this.layoutRoot.setOnClickListener(mOnClickListener);
        }
        // Views are written only after every value is resolved. A data change (0x2) or a full
        // invalidation (0x4) updates all six views together.
        if ((dirtyFlags & 0x6L) != 0) {
            com.selvorix.base.binding.BindUtil.setImage(this.picView, firstImage, (Drawable) null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, selectedTitle);
            com.selvorix.base.binding.BindUtil.setImage(this.headView, selectedPicUrl, (Drawable) null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userNameView, selectedUserName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.favoritesView, selectedFavoritesNumText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentView, selectedCommentNumText);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback callback = mCallback;
        // data
        com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean data = mData;



        // mCallback and mData are copied into locals so a concurrent setter cannot make them null
        // between the check and the call. With no callback the click is ignored, and data may be
        // null when passed on.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {



            callback.clickSmileyPackageBean(data);
        }
    }
    /**
     * Inflates and binds the layout for a TypeSinglePicBinding. Use this method
     * when you do not have a {@link android.databinding.DataBindingComponent} to use.
     *
     * @param parent The ViewGroup that the item will be added to.
     * @param attachToParent If true, parent will have the inflated View attached, otherwise,
     *            the inflated View will not be attached.
     * @return The TypeSinglePicBinding for the inflated View.
     */
    public static TypeSinglePicBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds the layout for a TypeSinglePicBinding.
     *
     * @param parent The ViewGroup that the item will be added to.
     * @param attachToParent If true, parent will have the inflated View attached, otherwise,
     *            the inflated View will not be attached.
     * @param bindingComponent The DataBindingComponent to use in the binding.
     * @return The TypeSinglePicBinding for the inflated View.
     */
    public static TypeSinglePicBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        return ((TypeSinglePicBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.ixvirex.biaoqingdaquan.R.layout.type_single_pic, parent, attachToParent, bindingComponent));
    }
    /**
     * Inflates and binds the layout for a TypeSinglePicBinding. Use this method
     * when you do not have a {@link android.databinding.DataBindingComponent} to use.
     *
     * @param inflater The LayoutInflater that is used to inflate the view.
     * @return The TypeSinglePicBinding for the inflated View.
     */
    public static TypeSinglePicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds the layout for a TypeSinglePicBinding.
     *
     * @param inflater The LayoutInflater that is used to inflate the view.
     * @param bindingComponent The DataBindingComponent to use in the binding.
     * @return The TypeSinglePicBinding for the inflated View.
     */
    public static TypeSinglePicBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout params from the layout root are not applied.
        return bind(inflater.inflate(com.ixvirex.biaoqingdaquan.R.layout.type_single_pic, null, false), bindingComponent);
    }
    /**
     * Binds a TypeSinglePicBinding from an inflated View.
     * When you do not have a {@link android.databinding.DataBindingComponent}, use
     * {@code TypeSinglePicBinding#bind(View)}.
     *
     * @throws RuntimeException if the View is not an inflated
     *             type_single_pic View.
     */
    public static TypeSinglePicBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a TypeSinglePicBinding from an inflated View.
     *
     * @throws RuntimeException if the View is not an inflated
     *             type_single_pic View.
     */
    public static TypeSinglePicBinding bind(View view,
            DataBindingComponent bindingComponent) {
        // A view inflated from type_single_pic carries this tag. Any other view is rejected before
        // any cast can fail.
        if (!"layout/type_single_pic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TypeSinglePicBinding(bindingComponent, view);
    }
}
