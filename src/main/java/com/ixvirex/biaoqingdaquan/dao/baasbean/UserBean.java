/*
 * Extends DroiUser rather than DroiObject and adds five exposed profile fields, each with a getter
 * and setter, so a profile can be read and edited in place.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObjectName;
import com.ixvirex.sdk.core.DroiUser;

import java.io.Serializable;

/**
 * The app's user.
 */
@DroiObjectName("_User")
public class UserBean extends DroiUser implements Serializable {

    @DroiExpose
    private String userName;
    /**
     * headImgUrl and background are strings stored as given, with no URL check.
     */
    @DroiExpose
    private String headImgUrl;
    @DroiExpose
    private String background;
    /**
     * birthday is a plain string; nothing here parses or checks its format.
     */
    @DroiExpose
    private String birthday;
    /**
     * gender is an int with no range check; a fresh instance holds 0.
     */
    @DroiExpose
    private int gender;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
