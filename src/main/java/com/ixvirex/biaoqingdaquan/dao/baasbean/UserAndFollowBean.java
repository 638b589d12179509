/*
 * Client-built follow link: it has no exposed fields, only two UserBean references set through
 * setUser and setFollow, and no getters, so nothing here reads a link back.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;
import com.ixvirex.sdk.core.DroiReference;

import java.io.Serializable;

/**
 * A user following another user.
 */
@DroiObjectName("dt_user_follow")
public class UserAndFollowBean extends DroiObject implements Serializable {

    @DroiReference
    private UserBean user;
    @DroiReference
    private UserBean follow;

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setFollow(UserBean follow) {
        this.follow = follow;
    }
}
