/*
 * Read-only on the client: the two exposed strings, admin and pic, have getters and no setters,
 * and CollectBean points to one instance through its fromuser reference.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;

import java.io.Serializable;

/**
 * Publisher of official collections.
 */
@DroiObjectName("dt_admin")
public class AdminBean extends DroiObject implements Serializable {

    @DroiExpose
    private String admin;
    @DroiExpose
    private String pic;

    public String getAdmin() {
        return admin;
    }

    public String getPic() {
        return pic;
    }
}
