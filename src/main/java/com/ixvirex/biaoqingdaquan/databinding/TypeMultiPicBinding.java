/*
 * Fills a list row for a SmileyPackageBean with a title, up to three preview images, an author
 * avatar and name, and favorite and comment counts, and reports a tap anywhere on the row to a
 * ResultFragmentCallback. When the bean carries a CollectBean, each shown value comes from that
 * collect bean and its fromuser instead of from the package and its author. executeBindings picks
 * that source once and sets extra bits in a local copy of the flags, so only the getters of the
 * chosen source are read. It then pushes all text and images together. Setters and invalidateAll
 * share mDirtyFlags under the object's lock, and the click listener is attached only on a full
 * invalidation.
 */
package com.ixvirex.biaoqingdaquan.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selvorix.base.BR;

public class TypeMultiPicBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;
    
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView titleView;
    /**
     * The three image views show entries 0, 1 and 2 of the bean's image list, in that order.
     */
    private final android.widget.ImageView image0View;
    private final android.widget.ImageView image1View;
    private final android.widget.ImageView image2View;
    /**
     * Shows either fromuser's pic or the author's head image URL, depending on which source
     * executeBindings picked.
     */
    private final com.ixvirex.biaoqingdaquan.view.CircleImageView headImageView;
    private final android.widget.TextView userNameView;
    private final android.widget.TextView favoritesNumView;
    private final android.widget.TextView commentNumView;
    // variables
    private com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback mCallback;
    /**
     * Read both by executeBindings, when drawing, and by the click handler, at tap time.
     */
    private com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean mData;
    /**
     * A single listener instance, built in the constructor with source id 1 and set on the row
     * root.
     */
    private final android.view.View.OnClickListener clickListener;

    
    public TypeMultiPicBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Nine views are mapped in layout order: bindings[0] is the row root, and 1 to 8 are the
        // title, three images, avatar, user name and the two count views; each tag is cleared once
        // read.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.image0View = (android.widget.ImageView) bindings[2];
        this.image0View.setTag(null);
        this.image1View = (android.widget.ImageView) bindings[3];
        this.image1View.setTag(null);
        this.image2View = (android.widget.ImageView) bindings[4];
        this.image2View.setTag(null);
        this.headImageView = (com.ixvirex.biaoqingdaquan.view.CircleImageView) bindings[5];
        this.headImageView.setTag(null);
        this.userNameView = (android.widget.TextView) bindings[6];
        this.userNameView.setTag(null);
        this.favoritesNumView = (android.widget.TextView) bindings[7];
        this.favoritesNumView.setTag(null);
        this.commentNumView = (android.widget.TextView) bindings[8];
        this.commentNumView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches the listener check and every 0x6 check, so a full invalidation
                // redraws all views and reattaches the click listener.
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
        // Returns false for ids other than callback and data; a value of the wrong type fails the
        // cast with ClassCastException.
        if (BR.callback == variableId) {
            setCallback((com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback) variable);
        }
        else if (BR.data == variableId) {
            setData((com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // A callback change marks only bit 0x1, which no step in executeBindings tests; the
            // click handler picks up the new callback when the row is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    public com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback getCallback() {
        return mCallback;
    }
    public void setData(com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 reruns the whole data path, so every shown value is read again from the new
            // bean.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean getData() {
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
            // Snapshot then clear under the lock, so a setter racing with this pass sets its bit
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean dataCollectBean = null;
        java.lang.String dataCommentNumIntegerToString = null;
        int dataCommentNum = 0;
        java.lang.String favoritesNumText = null;
        int dataCollectBeanFavoritesNum = 0;
        com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback callback = mCallback;
        java.lang.String dataImageList1 = null;
        java.lang.String dataCollectBeanCommentnumIntegerToString = null;
        java.lang.String dataFavoritesNumIntegerToString = null;
        java.lang.String dataTitle = null;
        java.lang.String dataAuthorHeadImgUrl = null;
        java.lang.String dataCollectBeanFavoritesNumIntegerToString = null;
        int dataFavoritesNum = 0;
        java.util.List<java.lang.String> dataImageList = null;
        java.lang.String commentNumText = null;
        java.lang.String headImgUrl = null;
        java.lang.String userName = null;
        boolean dataCollectBeanNotNull = false;
        com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean data = mData;
        java.lang.String dataCollectBeanFromuserAdmin = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean dataAuthor = null;
        com.ixvirex.biaoqingdaquan.dao.baasbean.AdminBean dataCollectBeanFromuser = null;
        java.lang.String dataImageList2 = null;
        java.lang.String dataCollectBeanTitle = null;
        int dataCollectBeanCommentnum = 0;
        java.lang.String dataAuthorUserName = null;
        java.lang.String dataCollectBeanFromuserPic = null;
        java.lang.String titleText = null;
        java.lang.String dataImageList0 = null;

        // Runs on a data change or a full invalidation; a null bean leaves the collect bean and
        // image list null, which sends the code down the package branch with default values.
        if ((dirtyFlags & 0x6L) != 0) {



                if (data != null) {
                    // read data.collectBean
                    dataCollectBean = data.getCollectBean();
                    // read data.imageList
                    dataImageList = data.getImageList();
                }


                // This one flag later picks every shown value, so title, avatar, name and both
                // counts all come from the same source.
                if(dataCollectBean != null) {
                    dataCollectBeanNotNull = true;
                } else {
                    dataCollectBeanNotNull = false;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    // These bits live only in the local copy and choose which later blocks run:
                    // 0x10, 0x40, 0x100, 0x400 and 0x1000 read from the collect bean, while 0x8,
                    // 0x20, 0x80, 0x200 and 0x800 read from the package and its author. For
                    // example, a bean with no collect bean and 12 favorites takes the else branch,
                    // sets 0x8, and shows "12".
                    if (dataCollectBeanNotNull) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // getFromList yields null for an index past the end, so a list with two entries
                // leaves the third image URL null instead of throwing.
                if (dataImageList != null) {
                    // read data.imageList.get(1)
                    dataImageList1 = getFromList(dataImageList, 1);
                    // read data.imageList.get(2)
                    dataImageList2 = getFromList(dataImageList, 2);
                    // read data.imageList.get(0)
                    dataImageList0 = getFromList(dataImageList, 0);
                }
        }
        // Package branch only; note the getter here is commentNum, while the collect bean uses
        // commentnum.
        if ((dirtyFlags & 0x20L) != 0) {



                if (data != null) {
                    // read data.commentNum
                    dataCommentNum = data.getCommentNum();
                }
                // The conversion runs even when data is null, so a missing bean shows "0" comments
                // instead of empty text.
                dataCommentNumIntegerToString = java.lang.Integer.toString(dataCommentNum);
        }
        // Bit 0x10 is set in the collect-bean branch; the int favorite count is turned into
        // decimal text, for example 5 becomes "5".
        if ((dirtyFlags & 0x10L) != 0) {



                if (dataCollectBean != null) {
                    // read data.collectBean.favoritesNum
                    dataCollectBeanFavoritesNum = dataCollectBean.getFavoritesNum();
                }
                dataCollectBeanFavoritesNumIntegerToString = java.lang.Integer.toString(dataCollectBeanFavoritesNum);
        }
        // The package title is read only when there is no collect bean; otherwise the collect
        // bean's title is used below.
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
                dataFavoritesNumIntegerToString = java.lang.Integer.toString(dataFavoritesNum);
        }
        // 0x280 is 0x80 or 0x200, so the author is fetched once when either the avatar URL or the
        // user name is needed; a null author leaves both null.
        if ((dirtyFlags & 0x280L) != 0) {



                if (data != null) {
                    // read data.author
                    dataAuthor = data.getAuthor();
                }


                if ((dirtyFlags & 0x80L) != 0) {
                    if (dataAuthor != null) {
                        // read data.author.headImgUrl
                        dataAuthorHeadImgUrl = dataAuthor.getHeadImgUrl();
                    }
                }
                if ((dirtyFlags & 0x200L) != 0) {
                    if (dataAuthor != null) {
                        // read data.author.userName
                        dataAuthorUserName = dataAuthor.getUserName();
                    }
                }
        }
        // 0x500 combines 0x100 (avatar picture) and 0x400 (user name), so fromuser is fetched once
        // for both.
        if ((dirtyFlags & 0x500L) != 0) {



                if (dataCollectBean != null) {
                    // read data.collectBean.fromuser
                    dataCollectBeanFromuser = dataCollectBean.getFromuser();
                }


                // In the collect-bean case, the name shown in userNameView is fromuser's admin
                // value.
                if ((dirtyFlags & 0x400L) != 0) {
                    if (dataCollectBeanFromuser != null) {
                        // read data.collectBean.fromuser.admin
                        dataCollectBeanFromuserAdmin = dataCollectBeanFromuser.getAdmin();
                    }
                }
                if ((dirtyFlags & 0x100L) != 0) {
                    if (dataCollectBeanFromuser != null) {
                        // read data.collectBean.fromuser.pic
                        dataCollectBeanFromuserPic = dataCollectBeanFromuser.getPic();
                    }
                }
        }
        if ((dirtyFlags & 0x1000L) != 0) {

            if (dataCollectBean != null) {
                // read data.collectBean.title
                dataCollectBeanTitle = dataCollectBean.getTitle();
            }
        }
        // Bit 0x40 is set in the collect-bean branch; the collect bean's comment count is turned
        // into decimal text here.
        if ((dirtyFlags & 0x40L) != 0) {



                if (dataCollectBean != null) {
                    // read data.collectBean.commentnum
                    dataCollectBeanCommentnum = dataCollectBean.getCommentnum();
                }
                dataCollectBeanCommentnumIntegerToString = java.lang.Integer.toString(dataCollectBeanCommentnum);
        }
        // Every choice below relies on dataCollectBeanNotNull from the first block, which runs
        // under the same 0x6 condition, so the flag is always fresh when read here.
        if ((dirtyFlags & 0x6L) != 0) {

                // a collect bean, when present, supplies the shown values instead of the package itself
                if(dataCollectBeanNotNull) {
                        favoritesNumText = dataCollectBeanFavoritesNumIntegerToString;
                }
                else {
                        favoritesNumText = dataFavoritesNumIntegerToString;
                }
                if(dataCollectBeanNotNull) {
                        commentNumText = dataCollectBeanCommentnumIntegerToString;
                }
                else {
                        commentNumText = dataCommentNumIntegerToString;
                }
                if(dataCollectBeanNotNull) {
                        headImgUrl = dataCollectBeanFromuserPic;
                }
                else {
                        headImgUrl = dataAuthorHeadImgUrl;
                }
                if(dataCollectBeanNotNull) {
                        userName = dataCollectBeanFromuserAdmin;
                }
                else {
                        userName = dataAuthorUserName;
                }
                if(dataCollectBeanNotNull) {
                        titleText = dataCollectBeanTitle;
                }
                else {
                        titleText = dataTitle;
                }
        }
        // Only a full invalidation reattaches the listener on the whole row, since the listener
        // object never changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        // All eight views are updated together whenever data changes, even if only one value
        // differs; null text or URLs are passed to the adapters as they are.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
            com.selvorix.base.binding.BindUtil.setImage(this.image0View, dataImageList0, (android.graphics.drawable.Drawable) null);
            com.selvorix.base.binding.BindUtil.setImage(this.image1View, dataImageList1, (android.graphics.drawable.Drawable) null);
            com.selvorix.base.binding.BindUtil.setImage(this.image2View, dataImageList2, (android.graphics.drawable.Drawable) null);
            com.selvorix.base.binding.BindUtil.setImage(this.headImageView, headImgUrl, (android.graphics.drawable.Drawable) null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userNameView, userName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.favoritesNumView, favoritesNumText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentNumView, commentNumText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback
        com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback callback = mCallback;
        // data
        com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean data = mData;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        callbackJavaLangObjectNull = (callback) != (null);
        // Taps before a callback is set are ignored; the bean is passed as held at tap time and
        // may be null.
        if (callbackJavaLangObjectNull) {
            callback.clickSmileyPackageBean(data);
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
    public static TypeMultiPicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TypeMultiPicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TypeMultiPicBinding>inflate(inflater, com.ixvirex.biaoqingdaquan.R.layout.type_multi_pic, root, attachToRoot, bindingComponent);
    }
    public static TypeMultiPicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TypeMultiPicBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with no parent and then calling bind applies the same tag check as binding an
        // existing view.
        return bind(inflater.inflate(com.ixvirex.biaoqingdaquan.R.layout.type_multi_pic, null, false), bindingComponent);
    }
    public static TypeMultiPicBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TypeMultiPicBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view was inflated from type_multi_pic, so a mismatched layout is
        // rejected before its views are cast.
        if (!"layout/type_multi_pic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TypeMultiPicBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
