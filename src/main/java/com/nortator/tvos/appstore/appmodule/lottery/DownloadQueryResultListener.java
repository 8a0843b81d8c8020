/*
 * Turns the rows of a download-provider query into Downloaded records for the lottery activity.
 * onQueryComplete walks the cursor and reads each row's status, id, user key, bytes so far and
 * total size. It maps these to a local status code and registers the record through
 * activity.addDownloadingTaskToMapCollection, keyed by the user key. It then closes the cursor and
 * calls activity.notifyHolder.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.database.Cursor;
import android.util.Log;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

import java.util.List;

class DownloadQueryResultListener implements DownloadQueryListener {

    final LotteryCenterActivity activity;

    DownloadQueryResultListener(LotteryCenterActivity lotteryCenterActivity) {
        activity = lotteryCenterActivity;
    }

    /**
     * A null cursor returns at once without notifying the activity. An empty cursor only logs in
     * debug builds and still reaches notifyHolder.
     */
    public void onQueryComplete(DownloadQuery downloadquery, Cursor downloadCursor) {
        if (downloadCursor == null) {
            return;
        }
        try {
            if (downloadCursor.getCount() == 0) {
                if (AppConstants.isDebug) {
                    Log.i(activity.TAG, "\u67e5\u5e93\u8fd4\u56de\u6570\u636e\u7684\u6761\u6570\u4e3a0");
                }
            } else {
                while (downloadCursor.moveToNext()) {
                    int status = downloadCursor.getInt(downloadCursor
                            .getColumnIndexOrThrow("status"));
                    int downloadId = downloadCursor.getInt(downloadCursor
                            .getColumnIndexOrThrow("_id"));
                    // Tasks are keyed by the first segment of the user_id column, as parsed by
                    // DownloadHelper, so rows that share that segment share a key.
                    String userKey = DownloadHelper.getInstance(activity.mContext)
                            .parseFirstSegment(
                                    downloadCursor.getString(downloadCursor
                                            .getColumnIndexOrThrow("user_id")));
                    int bytesSoFar = downloadCursor.getInt(downloadCursor
                            .getColumnIndexOrThrow("bytes_so_far"));
                    int totalSize = downloadCursor.getInt(downloadCursor
                            .getColumnIndexOrThrow("total_size"));
                    // Rows with a size below -1 are skipped. A size of -1 is kept and handled
                    // below as its own case.
                    if (totalSize < -1) {
                        continue;
                    }
                    Downloaded downloaded = new Downloaded(bytesSoFar, totalSize, downloadId);
                    // The checks run in order and each matching branch continues, so a row gets at
                    // most one status. Status 4 maps to 2, status 8 in the main process to 4, a
                    // size of -1 to 1, and fewer bytes than the size to 3. A row that matches
                    // none, such as 500 of 500 bytes, is dropped.
                    if (status == 4) {
                        downloaded.status = 2;
                        activity.addDownloadingTaskToMapCollection(userKey, downloaded);
                        if (AppConstants.isDebug) {
                            Log.i(activity.TAG,
                                    "getDataModels===============================");
                        }
                        continue;
                    }
                    // In the main process a status-8 row is added only if InstallManager lists its
                    // key as pending. Outside the main process the row falls through to the size
                    // checks.
                    if (AndroidApplication.isMainProcess && status == 8) {
                        downloaded.status = 4;
                        List<String> pendings = InstallManager.getInstance().getPendingTaskKeys();
                        if (pendings != null && pendings.contains(userKey)) {
                            activity.addDownloadingTaskToMapCollection(userKey, downloaded);
                        }
                        continue;
                    }
                    if (totalSize == -1) {
                        downloaded.status = 1;
                        activity.addDownloadingTaskToMapCollection(userKey, downloaded);
                        if (AppConstants.isDebug) {
                            Log.i(activity.TAG, (new StringBuilder(String.valueOf(userKey)))
                                    .append("\u67e5\u8be2\u6b63\u5728\u7b49\u5f85\u7684\u5305").toString());
                        }
                        continue;
                    }
                    if (bytesSoFar < totalSize) {
                        downloaded.status = 3;
                        activity.addDownloadingTaskToMapCollection(userKey, downloaded);
                        if (AppConstants.isDebug) {
                            Log.i(activity.TAG, (new StringBuilder(String.valueOf(userKey)))
                                    .append("\u67e5\u8be2\u6b63\u5728\u4e0b\u8f7d\u7684\u5305").toString());
                        }
                    }
                }
            }
        } finally {
            // Closing in finally releases the cursor even when getColumnIndexOrThrow throws for a
            // missing column.
            downloadCursor.close();
        }
        activity.notifyHolder();
    }
}
