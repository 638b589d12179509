/*
 * Mostly filled on the client: setters fill userId, packageId, status and one of the two
 * references, while only packageId and status can be read back.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;
import com.ixvirex.sdk.core.DroiReference;

import java.io.Serializable;

/**
 * One user's favourite of a package or collection; packageId holds either one's objectId.
 */
@DroiObjectName("dt_favorites")
public class FavoritesBean extends DroiObject implements Serializable {

    @DroiExpose
    private String userId;
    /**
     * packageId alone names the item; whichever reference a caller sets, packageRef or collectRef,
     * carries the object, and the other stays null.
     */
    @DroiExpose
    private String packageId;
    /**
     * A fresh instance starts with status false until setStatus is called.
     */
    @DroiExpose
    private boolean status;
    @DroiReference
    private SmileyPackageBean packageRef;
    @DroiReference
    private CollectBean collectRef;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setPackageRef(SmileyPackageBean packageRef) {
        this.packageRef = packageRef;
    }

    public void setCollectRef(CollectBean collectRef) {
        this.collectRef = collectRef;
    }
}
