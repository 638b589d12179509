/*
 * Mirrors CommentResult for replies: Message holds the referenced ReplyBean list, ErrCode starts
 * at -1, and the caller sets droiError.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiReference;

import java.util.ArrayList;
import java.util.List;

public class ReplyResult extends DroiObject {
	@DroiReference
	public List<ReplyBean> Message ;

	@DroiExpose
	public int ErrCode = -1;

	public DroiError droiError;

	public void setDroiError(DroiError droiError) {
		this.droiError = droiError;
	}

	public List<ReplyBean> result = new ArrayList<>();

	/**
	 * 需要手动调用这个方法，将结果集构建出来
	 */
	public void buildResult() {
		// result stays empty when Message is null, and each call appends again, so calling twice
		// doubles the list.
		if (Message != null) {
			result.addAll(Message);
		}
	}

	public boolean isOk() {
		// Returns false while droiError is null, so setDroiError must be called first.
		return droiError != null && droiError.isOk() && ErrCode==0;
	}

	public boolean isEmpty() {
		return ErrCode==0 && result.size() == 0;
	}
}
