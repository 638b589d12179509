/*
 * Holds only an exposed fileUrl with no accessors; SmileyPackageBean keeps instances in its
 * client-side list.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;

import java.io.Serializable;

/**
 * One emoji of a package.
 */
@DroiObjectName("dt_smiley")
public class SmileyBean extends DroiObject implements Serializable {

    @DroiExpose
    private String fileUrl;
}
