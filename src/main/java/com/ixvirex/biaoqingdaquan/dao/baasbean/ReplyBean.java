/*
 * Holds one reply stored under dt_reply: the replying user, a hide flag, a host id, the reply text
 * and the user being replied to, each behind a plain getter and setter.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;

import java.io.Serializable;

@DroiObjectName("dt_reply")
public class ReplyBean extends DroiObject implements Serializable {

	/**
	 * No field carries DroiExpose, as in CommentBean, whose reply field holds one ReplyBean.
	 */
	private UserBean replyer;
	private int is_hide;
	private String host_id;
	private String reply_content;
	/**
	 * be_commented is a second UserBean kept apart from replyer, so a reply names both sides.
	 */
	private UserBean be_commented;

	public UserBean getReplyer() {
		return replyer;
	}

	public void setReplyer(UserBean replyer) {
		this.replyer = replyer;
	}

	public int getIs_hide() {
		return is_hide;
	}

	public void setIs_hide(int is_hide) {
		this.is_hide = is_hide;
	}

	public String getHost_id() {
		return host_id;
	}

	public void setHost_id(String host_id) {
		this.host_id = host_id;
	}

	public String getReply_content() {
		return reply_content;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	public UserBean getBe_commented() {
		return be_commented;
	}

	public void setBe_commented(UserBean be_commented) {
		this.be_commented = be_commented;
	}

}
