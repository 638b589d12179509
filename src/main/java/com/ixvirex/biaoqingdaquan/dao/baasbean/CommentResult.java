/*
 * Wraps a comment query: Message holds the referenced CommentBean list and ErrCode the code, while
 * the caller sets droiError and must call buildResult before isEmpty.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiReference;

import java.util.ArrayList;
import java.util.List;

public class CommentResult extends DroiObject {
	@DroiReference
	public List<CommentBean> Message ;

	@DroiExpose
	public int ErrCode = -1;

	public DroiError droiError;

	public void setDroiError(DroiError droiError) {
		this.droiError = droiError;
	}

	public List<CommentBean> result = new ArrayList<>();

	/**
	 * 需要手动调用这个方法，将结果集构建出来
	 */
	public void buildResult() {
		if (Message != null) {
			result.addAll(Message);
		}
	}

	public boolean isOk() {
		return droiError != null && droiError.isOk() && ErrCode==0;
	}

	public boolean isEmpty() {
		return ErrCode==0 && result.size() == 0;
	}
}
