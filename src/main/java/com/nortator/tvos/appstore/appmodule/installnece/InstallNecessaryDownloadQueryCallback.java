/*
 * Turns a download-table query into per-package progress entries for the activity. Each row's
 * status, id, byte counts and package name (the first segment of user_id) are wrapped in a
 * Downloaded object. The object gets a local status code and is registered with
 * addDownloadingPackage, and rows that match no case are dropped. Once the cursor is closed, the
 * activity's progress displays are refreshed in one pass.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.database.Cursor;
import android.util.Log;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

import java.util.List;

/**
 * The Class InstallNecessaryDownloadQueryCallback.
 */
final class InstallNecessaryDownloadQueryCallback implements DownloadQueryListener {

    /** The Activity. */
    final InstallNecessaryAssortActivity activity;

    /**
     * Instantiates a new install necessary download query callback.
     * 
     * @param a
     *            the Activity
     */
    InstallNecessaryDownloadQueryCallback(
            final InstallNecessaryAssortActivity a) {
        this.activity = a;
    }

    @Override
    public final void onQueryComplete(final DownloadQuery query,
            final Cursor cursor) {
        if (cursor != null) {
            try {
                if (cursor.getCount() == 0) {
                    if (AppConstants.isDebug) {
                        Log.i(InstallNecessaryAssortActivity.logTag, "查库返回数据的条数为0");
                    }
                } else {
                    // moveToNext from the cursor's starting position visits every row from the
                    // first one onward.
                    while (cursor.moveToNext()) {
                        int status = cursor.getInt(cursor
                                .getColumnIndexOrThrow("status"));

                        int id = cursor.getInt(cursor
                                .getColumnIndexOrThrow("_id"));

                        DownloadHelper.getInstance(activity.context);
                        String packName = DownloadHelper
                                .parseFirstSegment(cursor
                                        .getString(cursor
                                                .getColumnIndexOrThrow("user_id")));

                        int so_far = cursor.getInt(cursor
                                .getColumnIndexOrThrow("bytes_so_far"));

                        int total = cursor.getInt(cursor
                                .getColumnIndexOrThrow("total_size"));

                        // Totals below -1 are skipped. A total of exactly -1 is kept and handled
                        // below as a download that has not started.
                        if (total < -1) {
                            continue;
                        }
                        Downloaded di = new Downloaded(so_far, total, id);
                        // Status 4 rows are always listed with local status 2, whatever their byte
                        // counts.
                        if (status == 4) {
                            di.status = 2;
                            InstallNecessaryAssortActivity.addDownloadingPackage(activity, packName, di);
                            if (AppConstants.isDebug) {
                                Log.i(InstallNecessaryAssortActivity.logTag,"getDataModels===============================");
                            }
                        } else if (AndroidApplication.isMainProcess && status == 8) {
                            // Status 8 rows are listed with local status 4 only in the main
                            // process, and only while InstallManager still has the package among
                            // its pending task keys. In another process they fall through to the
                            // size checks below.
                            di.status = 4;
                            List<String> list = InstallManager.getInstance()
                                    .getPendingTaskKeys();
                            if (list != null && list.contains(packName)) {
                                InstallNecessaryAssortActivity.addDownloadingPackage(activity, packName, di);
                            }
                        } else {
                            // a total size of -1 means the download has not started yet
                            if (total == -1) {
                                di.status = 1;
                                InstallNecessaryAssortActivity.addDownloadingPackage(activity, packName, di);
                                if (AppConstants.isDebug) {
                                    Log.i(InstallNecessaryAssortActivity.logTag,
                                            packName + "查询正在等待的包");
                                }
                            } else {
                                // Example: 500 of 1000 bytes gives local status 3. 1000 of 1000
                                // adds nothing, so a row with all bytes received and no special
                                // status is not listed.
                                if (so_far < total) {
                                    di.status = 3;
                                    InstallNecessaryAssortActivity.addDownloadingPackage(activity, packName, di);
                                    if (AppConstants.isDebug) {
                                        Log.i(InstallNecessaryAssortActivity.logTag, packName
                                                + "查询正在下载的包");
                                    }
                                }
                            }
                        }
                    }
                }

            } finally {
                cursor.close();
            }

            // Runs only when a cursor arrived, after it is closed, including when it had no rows.
            InstallNecessaryAssortActivity.refreshAllProgress(activity);

        }
    }
}
