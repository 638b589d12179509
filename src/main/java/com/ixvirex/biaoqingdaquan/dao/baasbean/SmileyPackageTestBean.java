/*
 * Holds smiley package fields under dt_smiley_package_test: counters, type and display values, a
 * title, flags and references to a SmileyPackageBean and a UserBean. Its setters write its own
 * fields, but every getter except getImageList and getSmileyRef reads through smileyRef instead,
 * so values set here are not what those getters return. setSmileyRef must be given a non-null bean
 * before those getters run, or they throw NullPointerException.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;
import com.ixvirex.sdk.core.DroiReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DroiObjectName("dt_smiley_package_test")
public class SmileyPackageTestBean
		extends DroiObject implements Serializable {

	@DroiExpose
	int watchNum;
	@DroiExpose
	int commentNum;
	@DroiExpose
	int shareNum;
	@DroiExpose
	int downloadNum;
	@DroiExpose
	int favoritesNum;
	@DroiExpose
	int praisenum;


	@DroiExpose
	String fileUrl;

	@DroiExpose
	int type = 0;
	@DroiExpose
	String typePic;
	@DroiExpose
	int showType;
	@DroiExpose
	boolean status;
	@DroiExpose
	String title;
	@DroiExpose
	boolean isPublish;


	@DroiReference
	SmileyPackageBean smileyRef;

	@DroiReference
	UserBean author;

	/**
	 * imageList has no DroiExpose mark and is null until setImageList is called.
	 */
	private List<String> imageList;

	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	/**
	 * Starts as an empty ArrayList, but getList returns smileyRef's list, never this one.
	 */
	List<SmileyBean> list = new ArrayList<>();

	/**
	 * For example, after setWatchNum(5) this still returns smileyRef.getWatchNum(), not 5.
	 */
	public int getWatchNum() {
		return smileyRef.getWatchNum();
	}

	public void setWatchNum(int watchNum) {
		this.watchNum = watchNum;
	}

	public int getCommentNum() {
		return smileyRef.getCommentNum();
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getShowType() {
		return smileyRef.getShowType();
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public boolean isPublish() {
		return smileyRef.isPublish();
	}

	public void setPublish(boolean publish) {
		isPublish = publish;
	}



	/**
	 * setAuthor fills the author field, but this getter ignores it and returns smileyRef's author.
	 */
	public UserBean getAuthor() {
		return smileyRef.getAuthor();
	}

	public void setAuthor(UserBean author) {
		this.author = author;
	}

	public String getTitle() {
		return smileyRef.getTitle();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<SmileyBean> getList() {
		return smileyRef.getList();
	}

	public void setList(List<SmileyBean> list) {
		this.list = list;
	}
	public int getShareNum() {
		return smileyRef.getShareNum();
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public int getFavoritesNum() {
		return smileyRef.getFavoritesNum();
	}

	public void setFavoritesNum(int favoritesNum) {
		this.favoritesNum = favoritesNum;
	}

	public int getDownloadNum() {
		return smileyRef.getDownloadNum();
	}

	public void setDownloadNum(int downloadNum) {
		this.downloadNum = downloadNum;
	}


	public int getType() {
		return smileyRef.getType();
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypePic() {
		return smileyRef.getTypePic();
	}

	public void setTypePic(String typePic) {
		this.typePic = typePic;
	}

	public boolean isStatus() {
		return smileyRef.isStatus();
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getFileUrl() {
		return smileyRef.getFileUrl();
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	/**
	 * Returns the held reference as is, so like getImageList it does not throw when smileyRef is
	 * null.
	 */
	public SmileyPackageBean getSmileyRef() {
		return smileyRef;
	}

	public void setSmileyRef(SmileyPackageBean smileyRef) {
		this.smileyRef = smileyRef;
	}

	public int getPraisenum() {
		return smileyRef.getPraisenum();
	}

	public void setPraisenum(int praisenum) {
		this.praisenum = praisenum;
	}
}
