/*
 * Download callbacks like DroiDownloadListener, but completion delivers a String rather than a
 * File, with no patching callback.
 */
package com.ixvirex.sdk.selfupdate;

public interface DroiInappDownloadListener {
	/** 开始下载 */
	public void onStart(long totalSize);
	/** 下载进度 */
	public void onProgress(float progress);
	/** 下载失败 */
	public void onFailed(int error);
	/** 下载成功 */
	public void onFinished(String file);
}
