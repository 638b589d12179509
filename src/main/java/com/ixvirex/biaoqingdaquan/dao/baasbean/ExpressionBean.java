/*
 * Holds a single URL for the object name smiley, marked DroiExpose, with one getter and one
 * setter.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;

@DroiObjectName("smiley")
public class ExpressionBean extends DroiObject {

	/**
	 * 表情url
	 */
	@DroiExpose
	private String url;


	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
