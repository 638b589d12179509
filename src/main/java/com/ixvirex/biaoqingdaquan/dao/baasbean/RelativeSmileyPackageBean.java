/*
 * Links a CollectBean and a SmileyPackageBean under dt_relative_smiley_package, the object name
 * RelativeInSmileyAndPackage also uses, and stores a status flag for each side plus an int type.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;
import com.ixvirex.sdk.core.DroiReference;

import java.io.Serializable;

@DroiObjectName("dt_relative_smiley_package")
public class RelativeSmileyPackageBean extends DroiObject implements Serializable {

	/**
	 * Both status flags start false and type starts at 0 until their setters are called.
	 */
	@DroiExpose
	boolean collectionStatus = false;
	@DroiExpose
	boolean smileyStatus = false;
	@DroiExpose
	int type = 0 ;

	/**
	 * Both references are package-private and null until set, and the getters return them as held,
	 * so callers must check for null before using them.
	 */
	@DroiReference
	CollectBean collectionRef ;
	@DroiReference
	SmileyPackageBean smileyRef ;

	public CollectBean getCollectionRef() {
		return collectionRef;
	}

	public void setCollectionRef(CollectBean collectionRef) {
		this.collectionRef = collectionRef;
	}

	public boolean isCollectionStatus() {
		return collectionStatus;
	}

	public void setCollectionStatus(boolean collectionStatus) {
		this.collectionStatus = collectionStatus;
	}

	public SmileyPackageBean getSmileyRef() {
		return smileyRef;
	}

	public void setSmileyRef(SmileyPackageBean smileyRef) {
		this.smileyRef = smileyRef;
	}

	public boolean isSmileyStatus() {
		return smileyStatus;
	}

	public void setSmileyStatus(boolean smileyStatus) {
		this.smileyStatus = smileyStatus;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
