/*
 * Walks the rows of a download query run after a download-complete broadcast. For the row whose
 * package matches the shown app, it updates the detail activity's install state, progress bar and
 * button. The package is the first segment of the row's user_id column. Status 16 sets the state
 * by whether the package is installed. Status 8 with an APK media type fills the progress bar and
 * picks a state, and the states differ between the main process and other processes.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.content.Context;
import android.database.Cursor;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

final class DownloadCompleteQueryCallback implements DownloadQueryListener {
	final DownloadCompleteReceiver receiver;
	final Context context;

	DownloadCompleteQueryCallback(final DownloadCompleteReceiver _receiver, final Context _context) {
		this.receiver = _receiver;
		this.context = _context;
	}

	public final void onQueryComplete(DownloadQuery query, Cursor cursor) {
		while (cursor.moveToNext()) {
			final int downloadStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
			final String userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
			final String downloadPkg = DownloadHelper.parseFirstSegment(userId);
			// Rows for other packages are skipped, and so is every row while appDetails is still
			// null.
			if ((receiver.activity.appDetails != null) && (receiver.activity.appDetails.pkg.equals(downloadPkg))) {
				if (downloadStatus == 16) {
					if (CommonUtils.isPackageInstalled(context, receiver.activity.appDetails.pkg)) {
						receiver.activity.installState = 9;
					} else {
						receiver.activity.installState = 0;
					}
					receiver.activity.downloadProgress.refresh();
					receiver.activity.applyButtonState(receiver.activity.installState);
				} else if (downloadStatus == 8) {

					// Only APK completions change state or progress; other media types are
					// ignored.
					boolean isApk = cursor.getString(cursor.getColumnIndexOrThrow("media_type")).equals("application/vnd.android.package-archive");
					if (isApk) {
						if (AndroidApplication.isMainProcess) {
							if (InstallManager.isPackageInstalled(context, receiver.activity.appDetails.pkg)) {
								receiver.activity.installState = 2;
							} else {

								receiver.activity.installState = 5;
							}
						} else {
							if (InstallManager.isPackageInstalled(context, receiver.activity.appDetails.pkg)) {
								receiver.activity.installState = 9;
							} else {
								receiver.activity.installState = 0;
							}
						}
						// Sets the progress to getMax() so the bar shows full before the progress
						// message goes out.
						receiver.activity.downloadProgress.setProgress(receiver.activity.downloadProgress.getMax());
						receiver.activity.sendProgressMessage();
						receiver.activity.applyButtonState(receiver.activity.installState);
					}
				}
			}

		}
	}
}
