package com.nortator.tvos.appstore.appmodule.detail;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * ClassName: DownloadObserver.java
 * 
 */
final class DownloadObserver extends ContentObserver {
	final DetailActivity activity;

	public DownloadObserver(final DetailActivity _activity) {
		// Handler() binds to the current thread's looper, so this must be built on a looper
		// thread, and onChange runs there.
		super(new Handler());
		activity = _activity;
	}

	/**
	 * A change in the download provider re-reads the download rows, which drive the button state
	 * and the progress.
	 */
	public final void onChange(boolean selfChange) {
		activity.queryDownloadStatus();
	}
}
