package com.ixvirex.biaoqingdaquan.dao.eventbus;

/**
 * EventBus 事件: 登录成功
 */

public class LoginSuccessBean
{
}
