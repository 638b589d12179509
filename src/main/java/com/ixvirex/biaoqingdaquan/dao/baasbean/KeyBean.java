/*
 * Stores one keyword entry under the object name dt_key: a location, a zhiding value, a name, a
 * frequency and a hot flag, each marked DroiExpose, plus a status flag that is not.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;

import java.io.Serializable;

@DroiObjectName("dt_key")
public class KeyBean extends DroiObject  implements Serializable{
    @DroiExpose
    private int location;
    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }


    @DroiExpose
    private int zhiding;
    public int getZhiding() {
        return zhiding;
    }

    public void setZhiding(int zhiding) {
        this.zhiding = zhiding;
    }
    @DroiExpose
    private String name;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @DroiExpose
    private int frequency;
    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    @DroiExpose
    private boolean isHot;
    /**
     * The accessors for isHot drop the field's prefix and are named isHot and setHot.
     */
    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    /**
     * status is the only field here without DroiExpose; it stays false until setStatus is called.
     */
    private boolean status;
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
