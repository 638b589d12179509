/*
 * Holds one comment stored under the object name dt_comment: its author as a UserBean, the text, a
 * host id, a hide flag, like and reply counts, one ReplyBean and a host type, each behind a plain
 * getter and setter.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;

import java.io.Serializable;

@DroiObjectName("dt_comment")
public class CommentBean extends DroiObject implements Serializable {

	/**
	 * Unlike most sibling beans, no field here carries DroiExpose.
	 */
	private UserBean commentator;
	private String comment_content;
	private String host_id;
	/**
	 * is_hide is an int rather than a boolean, so it reads 0 until set.
	 */
	private int is_hide;
	private int likes_num;
	/**
	 * replyCount is kept apart from reply, which holds a single ReplyBean, so setting one never
	 * changes the other.
	 */
	private int replyCount;
	private ReplyBean reply;
	private int host_type;

	public int getHost_type() {
		return host_type;
	}

	public void setHost_type(int host_type) {
		this.host_type = host_type;
	}

	public ReplyBean getReply() {
		return reply;
	}

	public void setReply(ReplyBean reply) {
		this.reply = reply;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public int getLikes_num() {
		return likes_num;
	}

	public void setLikes_num(int likes_num) {
		this.likes_num = likes_num;
	}

	public String getHost_id() {
		return host_id;
	}

	public void setHost_id(String host_id) {
		this.host_id = host_id;
	}

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public int getIs_hide() {
		return is_hide;
	}

	public void setIs_hide(int is_hide) {
		this.is_hide = is_hide;
	}

	public UserBean getCommentator() {
		return commentator;
	}

	public void setCommentator(UserBean commentator) {
		this.commentator = commentator;
	}

}
