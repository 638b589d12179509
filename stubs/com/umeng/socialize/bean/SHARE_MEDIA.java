// Plain stand-in for the umeng share SDK (sharing is not rebuilt): only the members this app calls.
package com.umeng.socialize.bean;

/**
 * The share targets the app names.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
