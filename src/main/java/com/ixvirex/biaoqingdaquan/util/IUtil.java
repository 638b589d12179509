/*
 * Two overloads let a list-item delegate also get back its ViewHolder, while a full screen needs
 * only the shared package bean.
 */
package com.ixvirex.biaoqingdaquan.util;

import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 分享完成后的回调, 由 Util 在分享发出后调用
 */
public interface IUtil {

    void shareOK(SmileyPackageBean smileyPackageBean);

    void shareOK(SmileyPackageBean smileyPackageBean, ViewHolder holder);
}
