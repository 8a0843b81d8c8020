/*
 * Turns the rows of a download-status query into the detail activity's install state, button and
 * progress. A row whose user_id first segment equals the shown app's package marks a download as
 * present, and its status picks the state. Status 1 chooses 7 or 6. Status 2 chooses 7, 4, 6 or 1
 * by installed version and whether the size is known. Status 4 chooses 10 or 11. updateProgress
 * runs on every matching status 2 or 4 row. If no row matches, refreshAppState sets the state
 * instead.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.database.Cursor;

import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

/**
 * ClassName: DownloadStatusCallback.java Description: 下载状态回调
 * 
 */
final class DownloadStatusCallback implements DownloadQueryListener {
	final DetailActivity activity;

	DownloadStatusCallback(final DetailActivity _activity) {
		activity = _activity;
	}

	public final void onQueryComplete(DownloadQuery query, Cursor cursor) {
		boolean isRunning = false;
		DetailActivity context = activity;
		while (cursor.moveToNext()) {
			final String userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
			final int downloadStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));

			final String downloadPkg = DownloadHelper.parseFirstSegment(userId);
			final long totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
			final long currentSize = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far"));
			// Precondition: activity.appDetails must be non-null, because its pkg is read for
			// every row that has a package.
			if (context != null && downloadPkg != null && downloadPkg.equals(activity.appDetails.pkg)) {
				isRunning = true;
				switch (downloadStatus) {
				case 1:
					if (activity.installState != 7 && activity.installState != 6) {
						if (CommonUtils.isPackageInstalled(context, activity.appDetails.pkg) && activity.isUpdatable(activity.appDetails.pkg)) {
							activity.installState = 7;
						} else {
							activity.installState = 6;
						}
						activity.applyButtonState(activity.installState);
					}
					break;
				case 2:
					// States 1 and 4 are never recomputed here, and states 7 and 6 are kept while
					// totalSize is -1. Example: state 6 with totalSize 1000 is recomputed, and
					// becomes 1 if the package isn't installed.
					if (activity.installState != 1 && activity.installState != 4
							&& (activity.installState != 7 || totalSize != -1)
							&& (activity.installState != 6 || totalSize != -1)) {
						boolean isInstall = InstallManager.isPackageInstalled(activity, activity.appDetails.pkg);
						int oldVersionCode = InstallManager.getPackageVersionCode(context, activity.appDetails.pkg);
						if (isInstall) {
							// If the installed package's version code is not lower, installState
							// stays unchanged but the button is still reapplied.
							if (activity.appDetails.versionCode > oldVersionCode) {
								if (totalSize == -1) {
									activity.installState = 7;
								} else {
									activity.installState = 4;
								}
							}
						} else {
							if (totalSize == -1) {
								activity.installState = 6;
							} else {
								activity.installState = 1;
							}
						}
						activity.applyButtonState(activity.installState);
					}
					activity.updateProgress(totalSize, currentSize);
					break;
				case 4:
					if (activity.installState != 10 && activity.installState != 11) {
						if (InstallManager.isPackageInstalled(context, activity.appDetails.pkg) && activity.isUpdatable(activity.appDetails.pkg)) {
							activity.installState = 10;
						} else {
							activity.installState = 11;
						}
						activity.applyButtonState(activity.installState);
					}
					activity.updateProgress(totalSize, currentSize);
					break;

				default:
					break;
				}
			}
		}
		if (!isRunning) {
			activity.refreshAppState(context);
		}
	}
}
