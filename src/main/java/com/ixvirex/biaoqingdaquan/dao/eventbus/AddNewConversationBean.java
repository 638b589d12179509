package com.ixvirex.biaoqingdaquan.dao.eventbus;

/**
 * EventBus 事件: 新内容发布后刷新列表
 */

public class AddNewConversationBean
{
}
