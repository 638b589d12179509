package com.ixvirex.biaoqingdaquan.dao.eventbus;

/**
 * EventBus 事件: 退出登录
 */

public class LogoutBean
{
}
