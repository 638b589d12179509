/*
 * Stores one custom search key under the object name dt_custom_key with an int searchNumber beside
 * it; both fields carry DroiExpose and are read and written through plain accessors.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;

import java.io.Serializable;

@DroiObjectName("dt_custom_key")
public class CustomKeyBean extends DroiObject implements Serializable {

	@DroiExpose
	private String customKey;
	@DroiExpose
	private int searchNumber;

	public String getCustomKey() {
		return customKey;
	}

	public void setCustomKey(String customKey) {
		this.customKey = customKey;
	}

	public int getSearchNumber() {
		return searchNumber;
	}

	public void setSearchNumber(int searchNumber) {
		this.searchNumber = searchNumber;
	}
}
