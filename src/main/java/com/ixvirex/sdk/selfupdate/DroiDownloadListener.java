/*
 * Callbacks for a download: total size at start, float progress, an integer failure code, the
 * resulting File, and a patching notice.
 */
package com.ixvirex.sdk.selfupdate;

import java.io.File;

public interface DroiDownloadListener {
	/** 开始下载 */
	public void onStart(long totalSize);
	/** 下载进度 */
	public void onProgress(float progress);
	/** 下载失败 */
	public void onFailed(int error);
	/** 下载成功 */
	public void onFinished(File file);
	/** 正在合并新老版本 */
	public void onPatching();
}
