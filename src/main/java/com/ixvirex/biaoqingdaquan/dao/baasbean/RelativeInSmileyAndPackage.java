/*
 * Maps dt_relative_smiley_package, the same object name RelativeSmileyPackageBean uses, to a
 * packageId string and a smileyObject string whose DroiReference field is a String rather than a
 * bean.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;
import com.ixvirex.sdk.core.DroiReference;

@DroiObjectName("dt_relative_smiley_package")
public class RelativeInSmileyAndPackage extends DroiObject {


	/**
	 * Both fields are package-private, so classes in this package can read them without the
	 * accessors.
	 */
	@DroiExpose
	String packageId;
	@DroiReference
	String smileyObject;

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getSmileyObject() {
		return smileyObject;
	}

	public void setSmileyObject(String smileyObject) {
		this.smileyObject = smileyObject;
	}
}
