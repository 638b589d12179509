/*
 * Read-only template image record: title, fileUrl, key and status have getters, and pinyin is
 * exposed without one.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;

import java.io.Serializable;

/**
 * 模板图片; fileUrl is one image URL.
 */
@DroiObjectName("dt_model")
public class ModelBean extends DroiObject implements Serializable {

    @DroiExpose
    private String title;
    /**
     * Unlike CollectBean's fileUrl, this single URL can be used directly, with no JSON array to
     * parse.
     */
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
}
