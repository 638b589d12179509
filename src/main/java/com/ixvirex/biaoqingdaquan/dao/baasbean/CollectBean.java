/*
 * Read-only collection record with display text, an image list string, counters and a publisher
 * reference. favoritesNum alone has a setter, so a caller can change the shown count in place, for
 * example from 12 to 13, without reloading the record; every other field only comes from outside.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;
import com.ixvirex.sdk.core.DroiReference;

import java.io.Serializable;

/**
 * 官方合集; fileUrl is a JSON array of image URLs, categoryids the ids of its categories.
 */
@DroiObjectName("dt_collect")
public class CollectBean extends DroiObject implements Serializable {

    @DroiExpose
    private String title;
    @DroiExpose
    private String desc;
    /**
     * fileUrl is one string holding the whole JSON array, so callers must parse it before taking a
     * single URL.
     */
    @DroiExpose
    private String fileUrl;
    @DroiExpose
    private String key;
    @DroiExpose
    private String pinyin;
    /**
     * categoryids is a single string rather than a list; splitting it into ids is left to the
     * caller.
     */
    @DroiExpose
    private String categoryids;
    @DroiExpose
    private int type;
    @DroiExpose
    private int shownum;
    @DroiExpose
    private int showType;
    @DroiExpose
    private boolean status;
    @DroiExpose
    private int praisenum;
    @DroiExpose
    private int commentnum;
    @DroiExpose
    private int shareNum;
    @DroiExpose
    private int watchNum;
    @DroiExpose
    private int favoritesNum;
    @DroiReference
    private AdminBean fromuser;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public int getShownum() {
        return shownum;
    }

    public int getShowType() {
        return showType;
    }

    public boolean isStatus() {
        return status;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public int getFavoritesNum() {
        return favoritesNum;
    }

    public void setFavoritesNum(int favoritesNum) {
        this.favoritesNum = favoritesNum;
    }

    public AdminBean getFromuser() {
        return fromuser;
    }
}
