/*
 * Returns the backend's current user as a UserBean, or null when there is none, it isn't
 * authorized, or it's anonymous.
 */
package com.ixvirex.biaoqingdaquan.util;

import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.sdk.core.DroiUser;

public class LoadUtil {
    public static UserBean isLoaded() {//判断是否登陆
        UserBean currentUser = DroiUser.getCurrentUser(UserBean.class);
        if (currentUser == null || !currentUser.isAuthorized() || currentUser.isAnonymous()) {
            currentUser = null;
        }
        return currentUser;
    }

}
