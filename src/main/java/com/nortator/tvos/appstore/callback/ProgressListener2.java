/*
 * Receives a single progress value as an int.
 */
package com.nortator.tvos.appstore.callback;

public interface ProgressListener2 {
	public void onProgress(int progress);
}
