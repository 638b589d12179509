/*
 * Binds one ranking-list row: the position drives a medal image or a zero-padded rank number, and
 * the package data fills in the cover, title, author avatar, author name, praise count and comment
 * count. Each setter stores its value, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later claims those bits and redraws only the views whose inputs changed. A tap
 * on the row goes through mCallback1 to _internalCallbackOnClick, which forwards the current card
 * and data to the callback.
 */
package com.ixvirex.biaoqingdaquan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageTestBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.search.bean.Card;
import com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragmentCallback;
import com.ixvirex.biaoqingdaquan.view.CircleImageView;
import com.selvorix.base.BR;
import com.selvorix.base.binding.BindUtil;

import java.util.List;

/**
 * 由 include_item_rank.xml 生成的绑定类，
 * 负责把变量映射到布局中的各个 View，并完成点击回调的绑定
 */

public class IncludeItemRankBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both null: the layout has no included sub-layouts and no views that only have an id, so
     * mapBindings collects just the tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private final ImageView mboundView3;
    private final TextView mboundView4;
    private final CircleImageView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;
    /**
     * Click listener with source id 1. It routes taps on the root row into
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback1;

    // 变量 会在外部通过setter方法给它设置真实的值
    // 我们在xml中声明的 variable 级相应在这里成了成员变量
    private Card mCard;
    /**
     * mCard and mCallback feed no view; they are read only when the row is tapped.
     */
    private DiscoveryFragmentCallback mCallback;
    private SmileyPackageTestBean mData;
    /**
     * May be null; executeBindings unboxes a null position as 0, which renders as first place.
     */
    private Integer mPos;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x10
     * before any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    public IncludeItemRankBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the nine tagged views (indices 0 to 8) into an array whose order matches the
        // casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the binding tags keeps bind() from mistaking these inner views for binding
        // roots.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (CircleImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs last so the first pass binds everything, including the click listener, which is
        // only attached under the full-invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is contained in both 0x14 and 0x18, so a full invalidate recomputes the
            // position views and the data views together.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending means some setter or invalidateAll has raised a bit that executeBindings has
            // not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an id this layout does not declare. A value of the wrong type for a
        // known id fails at the cast.
        boolean variableSet = true;
        if (BR.card == variableId) {
            setCard((Card) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((DiscoveryFragmentCallback) variable);
        }
        else if (BR.pos == variableId) {
            setPos((Integer) variable);
        }
        else if (BR.data == variableId) {
            setData((SmileyPackageTestBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCard(Card Card) {
        this.mCard = Card;
        synchronized(this) {
            // No check in executeBindings reads the card bit alone, so this only schedules a pass;
            // the new card matters at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.card);
        super.requestRebind();
    }
    public Card getCard() {
        return mCard;
    }
    public void setCallback(DiscoveryFragmentCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    public DiscoveryFragmentCallback getCallback() {
        return mCallback;
    }
    public void setPos(Integer Pos) {
        this.mPos = Pos;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.pos);
        super.requestRebind();
    }
    public Integer getPos() {
        return mPos;
    }
    public void setData(SmileyPackageTestBean Data) {
        this.mData = Data;
        synchronized(this) {
            // The data bit (0x8) falls within mask 0x18, which refreshes the cover, title, author
            // and count views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public SmileyPackageTestBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are tracked, so only the setters trigger
        // rebinds.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags under the lock means a setter that runs during this
            // pass raises a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String commentNumString = null;
        int commentNum = 0;
        String tvRankString = null;
        Drawable otherRankDrawable = null;
        Integer pos = mPos;
        String titleString = null;
        String userProfileUrl = null;
        List<String> imageList = null;
        int imageViewVisibility = 0;
        boolean usingFirst = false;
        SmileyPackageTestBean data = mData;
        int posValue = 0;
        String tvRankAdditionStr = null;
        String tvRankAdditionStr1 = null;
        UserBean author = null;
        boolean usingMoreThan = false;
        int textViewVisibility = 0;
        String userNameString = null;
        int praiseNum = 0;
        Drawable ivRankCalcDrawable = null;
        String coverUrl = null;
        String praiseNumString = null;
        // Runs on a position change or a full invalidate. For example, with pos 1 the medal image
        // is shown, the number text is hidden and the second-place drawable is chosen.
        if ((dirtyFlags & 0x14L) != 0) {
            posValue = DynamicUtil.safeUnbox(pos);
            // 前三名显示奖牌图片，其余显示名次数字
            boolean usingTopThree = 3 > posValue;
            usingFirst = posValue == 0;
            // A position above 8 means a rank of 10 or more, which needs no leading zero.
            usingMoreThan = posValue > 8;
            if (usingTopThree) {
                dirtyFlags = dirtyFlags | 0x400L | 0x1000L;
            } else {
                dirtyFlags = dirtyFlags | 0x200L | 0x800L;
            }
            if (usingFirst) {
                // The 0x2000 bit, set for any position other than 0, enables the second-or-third
                // drawable lookup below.
                dirtyFlags |= 0x4000L;
            } else {
                dirtyFlags |= 0x2000L;
            }
            if (usingMoreThan) {
                // 0x40 selects the unpadded rank text and 0x20 the zero-padded one.
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
            // The medal image and the number text are mutually exclusive: positions 0 to 2 show
            // only the image, and all other positions show only the text.
            imageViewVisibility = usingTopThree ? View.VISIBLE : View.GONE;
            textViewVisibility = usingTopThree ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // With null data, both counts stay 0 and display as "0", while the title, cover and
            // author fields stay null.
            if (data != null) {
                commentNum = data.getCommentNum();
                titleString = data.getTitle();
                imageList = data.getImageList();
                author = data.getAuthor();
                praiseNum = data.getPraisenum();
            }
            commentNumString = commentNum + "";
            praiseNumString = praiseNum + "";
            if (imageList != null) {
                // The data binding base class returns null for an out-of-range index, so an empty
                // image list gives a null cover URL.
                coverUrl = getFromList(imageList, 0);
            }
            if (author != null) {
                userProfileUrl = author.getHeadImgUrl();
                userNameString = author.getUserName();
            }
        }
        // The lookup runs even for positions of 3 or more, whose image is then hidden. Position 1
        // picks rank2, and every other non-zero position picks rank3.
        if ((dirtyFlags & 0x2000L) != 0) {
            boolean usingSecond = posValue == 1;
            if (usingSecond) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
            if (usingSecond) {
                otherRankDrawable = getDrawableFromResource(this.mboundView1, R.drawable.rank2);
            } else {
                otherRankDrawable = getDrawableFromResource(this.mboundView1, R.drawable.rank3);
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Worked examples: pos 8 gives rank 9, shown as "09"; pos 9 gives rank 10, shown as
            // "10". The text is built for medal positions too but is not visible for them.
            int rankNumber = posValue + 1;
            if ((dirtyFlags & 0x40L) != 0) {
                tvRankAdditionStr = "" + rankNumber;
            }
            // 个位数名次前补 0
            if ((dirtyFlags & 0x20L) != 0) {
                tvRankAdditionStr1 = "0" + rankNumber;
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            tvRankString = usingMoreThan ? tvRankAdditionStr : tvRankAdditionStr1;
            if (usingFirst) {
                ivRankCalcDrawable = getDrawableFromResource(this.mboundView1, R.drawable.rank1);
            } else {
                ivRankCalcDrawable = otherRankDrawable;
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener stays the same object for the life of the binding, so it is attached
            // only on a full invalidate.
            this.mboundView0.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, ivRankCalcDrawable);
            this.mboundView1.setVisibility(imageViewVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, tvRankString);
            this.mboundView2.setVisibility(textViewVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Image loading is delegated to the project helper, with no placeholder drawable
            // passed.
            BindUtil.setImage(this.mboundView3, coverUrl, (android.graphics.drawable.Drawable) null);
            TextViewBindingAdapter.setText(this.mboundView4, titleString);
            BindUtil.setImage(this.mboundView5, userProfileUrl, (android.graphics.drawable.Drawable) null);
            TextViewBindingAdapter.setText(this.mboundView6, userNameString);
            TextViewBindingAdapter.setText(this.mboundView7, praiseNumString);
            TextViewBindingAdapter.setText(this.mboundView8, commentNumString);
        }
        // batch finished
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // card
        Card card = mCard;
        // callback
        DiscoveryFragmentCallback callback = mCallback;
        // data
        SmileyPackageTestBean data = mData;

        // Fields are read at tap time, so the tap uses the latest card and data. With no callback
        // set, the tap is silently ignored.
        boolean callbackNotNull = false;
        callbackNotNull = callback != null;
        if (callbackNotNull) {
            // The position is not passed; the receiver identifies the row only by its card and
            // data.
            callback.clickRankItem(card, data);
        }
    }
    public static IncludeItemRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeItemRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<IncludeItemRankBinding>inflate(inflater, R.layout.include_item_rank, root, attachToRoot, bindingComponent);
    }
    public static IncludeItemRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeItemRankBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params come from the XML alone.
        return bind(inflater.inflate(R.layout.include_item_rank, null, false), bindingComponent);
    }
    public static IncludeItemRankBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeItemRankBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The generated layout marks its root with this tag. Any other view, such as one from a
        // different layout or one that was never inflated through data binding, is rejected.
        if (!"layout/include_item_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeItemRankBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): card
        flag 1 (0x2L): callback
        flag 2 (0x4L): pos
        flag 3 (0x8L): data
    flag mapping end*/
}
