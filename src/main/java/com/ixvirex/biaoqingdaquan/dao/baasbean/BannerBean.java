/*
 * Read-only banner record: every field is filled from outside, and callers read title, url, link,
 * androidContent, type and location through getters, while status has no accessor here.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;

import java.io.Serializable;

/**
 * Banner: location 0 (onlook/discover) or 1 (home/recommend); type 0 collection title, 1 web page, 2 app package, 4 tab switch.
 */
@DroiObjectName("dt_banner")
public class BannerBean extends DroiObject implements Serializable {

    @DroiExpose
    private String title;
    @DroiExpose
    private String url;
    @DroiExpose
    private String link;
    @DroiExpose
    private String androidContent;
    /**
     * type and location are plain ints, so a code outside the listed values is stored as is; a
     * fresh instance holds 0 in both.
     */
    @DroiExpose
    private int type;
    @DroiExpose
    private int location;
    @DroiExpose
    private boolean status;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public String getAndroidContent() {
        return androidContent;
    }

    public int getType() {
        return type;
    }

    public int getLocation() {
        return location;
    }
}
