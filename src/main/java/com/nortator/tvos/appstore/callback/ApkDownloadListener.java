/*
 * Callbacks for an APK download: start, success with file path, failure with reason.
 */
package com.nortator.tvos.appstore.callback;

public interface ApkDownloadListener {
	public void onAPKDownloadStart();

	public void onAPKDownloadSuccess(String path);

	public void onAPKDownloadFailure(String reason);
}
