/*
 * Links an expression to a package under relative_smiley_package, storing smileyId and packageId
 * as strings and the linked ExpressionBean in smileyObject, marked DroiReference.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;
import com.ixvirex.sdk.core.DroiReference;

@DroiObjectName("relative_smiley_package")
public class RelativeInExpressionAndPackage extends DroiObject {

	@DroiExpose
	private String smileyId;
	@DroiExpose
	private String packageId;

	/**
	 * smileyObject and smileyId are set by separate setters, so nothing here keeps them matching.
	 */
	@DroiReference
	private ExpressionBean smileyObject;

	public String getSmileyId() {
		return smileyId;
	}

	public void setSmileyId(String smileyId) {
		this.smileyId = smileyId;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public ExpressionBean getSmileyObject() {
		return smileyObject;
	}

	public void setSmileyObject(ExpressionBean smileyObject) {
		this.smileyObject = smileyObject;
	}
}
