package com.nortator.tvos.appstore.appmodule.setting.model;

/**
 * One row of the download provider as the lists show it: bytes so far (progress), total bytes
 * (max, -1 while unknown), the row id, and the list state the query callbacks give it
 * (1 waiting, 2 paused, 3 downloading, 4 installing).
 */
public class Downloaded {
	public int progress;
	public int max;
	public int downloadId;
	public int status;

	public Downloaded(int progress, int max, int downloadId) {
		this.progress = progress;
		this.max = max;
		this.downloadId = downloadId;
	}
}
