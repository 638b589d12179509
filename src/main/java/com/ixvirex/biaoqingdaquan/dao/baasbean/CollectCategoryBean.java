/*
 * Holds one exposed string, name, readable through getName; there is no setter, so the client only
 * reads categories.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;

import java.io.Serializable;

/**
 * Category of collections (a home tab).
 */
@DroiObjectName("dt_collect_category")
public class CollectCategoryBean extends DroiObject implements Serializable {

    @DroiExpose
    private String name;

    public String getName() {
        return name;
    }
}
