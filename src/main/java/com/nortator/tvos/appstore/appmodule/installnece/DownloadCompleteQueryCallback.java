/*
 * Handles the result of a one-download lookup started by DownloadCompleteReceiver. It reads the
 * first row, takes the package name from the first segment of the user_id column, and updates the
 * activity's package lists based on the row's status. After any removal it refreshes the
 * activity's adapters, and it closes the cursor it was handed.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.database.Cursor;
import android.util.Log;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

/**
 * The Class DownloadCompleteQueryCallback.
 */
final class DownloadCompleteQueryCallback implements DownloadQueryListener {

    /** The receiver. */
    final DownloadCompleteReceiver receiver;

    /**
     * Instantiates a new download complete query callback.
     * 
     * @param r the receiver
     */
    DownloadCompleteQueryCallback(final DownloadCompleteReceiver r) {
        this.receiver = r;
    }

    /**
     * Only the first row is used, since the query was filtered to one download id; a null or empty
     * cursor changes nothing.
     */
    @Override
    public final void onQueryComplete(final DownloadQuery query,
            final Cursor cursor) {
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DownloadHelper.getInstance(receiver.activity.context);
                    String packageName = DownloadHelper.parseFirstSegment(cursor.getString(cursor
                            .getColumnIndexOrThrow("user_id")));

                    int status = cursor.getInt(cursor
                            .getColumnIndexOrThrow("status"));

                    // Status 8 acts only when downloadedMap already tracks the package. In the
                    // main process every finished download is removed, and in other processes just
                    // this package is removed.
                    if (status == 8) {
                        if(null!=receiver.activity.downloadedMap&&receiver.activity.downloadedMap.containsKey(packageName)){
                            if (AppConstants.isDebug) {
                                Log.e("AppInstallFragment", packageName + " onReceive下载完成");
                            }
                            if (AndroidApplication.isMainProcess) {
                                InstallNecessaryAssortActivity.removeFinishedDownloads(receiver.activity);
                            }else {
                                InstallNecessaryAssortActivity.removePackage(receiver.activity, packageName);
                            }
                            InstallNecessaryAssortActivity.refreshAdapters(receiver.activity);
                        }

                    }else{
                        // Any status other than 8 removes the package and refreshes the adapters,
                        // whether or not downloadedMap knows it.
                        InstallNecessaryAssortActivity.removePackage(receiver.activity, packageName);
                        InstallNecessaryAssortActivity.refreshAdapters(receiver.activity);
                    }
                }
            }
        } finally {
            // The close is in finally, so the cursor is released even when getColumnIndexOrThrow
            // throws on a missing column.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
