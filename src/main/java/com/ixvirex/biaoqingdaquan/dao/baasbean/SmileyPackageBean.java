/*
 * Record of a user's package or post: exposed text, flags and counters, an author reference, and
 * three client-side fields that let one list hold either a plain package or one wrapping a
 * CollectBean. list starts empty and has no setter, so it is changed through getList, while
 * imageList and collectBean stay null until set. The ItemCompareCallback methods take identity
 * from the wrapped collection when there is one, else from the package's own objectId.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import android.text.TextUtils;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;
import com.ixvirex.sdk.core.DroiReference;
import com.selvorix.base.binding.ItemCompareCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户表情包 (type 0) 或帖子 (type 1); fileUrl is a JSON array of image URLs, key the keywords joined with ",".
 */
@DroiObjectName("dt_smiley_package")
public class SmileyPackageBean extends DroiObject implements Serializable, ItemCompareCallback<SmileyPackageBean> {

    @DroiExpose
    private String title;
    @DroiExpose
    private String fileUrl;
    @DroiExpose
    private String key;
    @DroiExpose
    private String pinyin;
    @DroiExpose
    private String typePic;
    @DroiExpose
    private int type;
    @DroiExpose
    private int showType;
    @DroiExpose
    private boolean status;
    @DroiExpose
    private boolean isPublish;
    @DroiExpose
    private int watchNum;
    @DroiExpose
    private int commentNum;
    @DroiExpose
    private int shareNum;
    @DroiExpose
    private int downloadNum;
    @DroiExpose
    private int favoritesNum;
    @DroiExpose
    private int praisenum;
    @DroiReference
    private UserBean author;

    /**
     * 客户端字段, 不存到云端
     */
    private List<SmileyBean> list = new ArrayList<>();
    /**
     * Unlike list, imageList is null until setImageList runs, so readers must check for null.
     */
    private List<String> imageList;
    /**
     * When set, this item stands for a collection and areItemsTheSame compares the collection's
     * objectId instead of its own.
     */
    private CollectBean collectBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Despite its name the setter writes key; there is no getter for key in this class.
     */
    public void setKeyWords(String key) {
        this.key = key;
    }

    public String getTypePic() {
        return typePic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public int getFavoritesNum() {
        return favoritesNum;
    }

    public void setFavoritesNum(int favoritesNum) {
        this.favoritesNum = favoritesNum;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public UserBean getAuthor() {
        return author;
    }

    public void setAuthor(UserBean author) {
        this.author = author;
    }

    /**
     * Returns the field itself, so additions by the caller change this bean directly.
     */
    public List<SmileyBean> getList() {
        return list;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public CollectBean getCollectBean() {
        return collectBean;
    }

    public void setCollectBean(CollectBean collectBean) {
        this.collectBean = collectBean;
    }

    @Override
    public boolean areItemsTheSame(SmileyPackageBean oldItem, SmileyPackageBean newItem) {
        // If either side wraps a collection, both must, with equal collection objectIds; an old
        // item wrapping collection c1 and a new plain package therefore differ even when their own
        // objectIds match.
        if (oldItem.getCollectBean() != null || newItem.getCollectBean() != null) {
            return oldItem.getCollectBean() != null && newItem.getCollectBean() != null
                    && TextUtils.equals(oldItem.getCollectBean().getObjectId(), newItem.getCollectBean().getObjectId());
        }
        return TextUtils.equals(oldItem.getObjectId(), newItem.getObjectId());
    }

    @Override
    public boolean areContentsTheSame(SmileyPackageBean oldItem, SmileyPackageBean newItem) {
        // Reference equality: a freshly loaded instance of the same record always counts as
        // changed and its row rebinds, while the same instance passed again counts as unchanged
        // even after its fields were changed.
        return oldItem == newItem;
    }
}
