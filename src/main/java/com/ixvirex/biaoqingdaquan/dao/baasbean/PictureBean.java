/*
 * Read-only single-picture record that also serves as its own list comparator through
 * ItemCompareCallback.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import android.text.TextUtils;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;
import com.selvorix.base.binding.ItemCompareCallback;

import java.io.Serializable;

/**
 * 单张图片; fileUrl is one image URL.
 */
@DroiObjectName("dt_picture")
public class PictureBean extends DroiObject implements Serializable, ItemCompareCallback<PictureBean> {

    @DroiExpose
    private String title;
    @DroiExpose
    private String fileUrl;
    @DroiExpose
    private String key;
    @DroiExpose
    private String pinyin;
    @DroiExpose
    private boolean status;

    public String getTitle() {
        return title;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getKey() {
        return key;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public boolean areItemsTheSame(PictureBean oldItem, PictureBean newItem) {
        // Identity is the objectId, so two instances loaded separately for the same record are the
        // same item; TextUtils.equals also counts two null ids as equal.
        return TextUtils.equals(oldItem.getObjectId(), newItem.getObjectId());
    }

    @Override
    public boolean areContentsTheSame(PictureBean oldItem, PictureBean newItem) {
        // Contents match only when both fileUrl and title are equal, so a change to key or status
        // alone does not mark the row changed.
        return TextUtils.equals(oldItem.getFileUrl(), newItem.getFileUrl())
                && TextUtils.equals(oldItem.getTitle(), newItem.getTitle());
    }
}
