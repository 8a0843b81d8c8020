/*
 * Handles the result of a download query for the main activity. When rows come back it shows a
 * toast with their count. It then walks the cursor twice: first to cache each row's package-to-apk
 * pair from its user_id and count the rows whose status is 4, then from the first row again to
 * collect those rows' _id values. Finally it asks the download manager to delete exactly those
 * tasks.
 */
package com.nortator.tvos.appstore;

import android.database.Cursor;

import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

@SuppressWarnings("unused")
final class DownloadQueryCompleteListener implements DownloadQueryListener {

    final MainActivity activity;

    DownloadQueryCompleteListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onQueryComplete(DownloadQuery query, Cursor cursor) {
        // The toast text is the first string resource, then the row count, then the second
        // resource; for example, a count of 3 sits between the two strings.
        if (cursor.getCount() > 0) {
            activity.showToast(
                            activity.getResources().getString(
                                    R.string.continue_to_the_last_unfinished)
                                    + cursor.getCount()
                                    + activity.getResources().getString(
                                    R.string.task));
        }
        int finishedCount = 0;
        while (cursor.moveToNext()) {
            int currentStatus = cursor.getInt(cursor
                    .getColumnIndexOrThrow("status"));
            String userid = cursor
                    .getString(cursor
                            .getColumnIndexOrThrow("user_id"));
            DownloadHelper dm = DownloadHelper.getInstance(activity
                            .getApplicationContext());
            // pkg is the first segment of user_id and apkName the third, as parsed by
            // DownloadHelper. The pair is cached under pkg, so when several rows share a package
            // the last row's name wins.
            String pkg = DownloadHelper.parseFirstSegment(userid);
            String apkName = DownloadHelper
                            .getInstance(
                                    activity
                                            .getApplicationContext())
                            .parseThirdSegment(userid);
            AndroidApplication.instance.getKeyValueCache().put(
                    pkg, apkName);
            if (currentStatus == 4) {
                finishedCount++;
            }
        }
        // The array is sized exactly by the first pass. For example, statuses 4, 2, 4 give a
        // two-slot array that receives the first and third rows' _id values.
        long[] ids = new long[finishedCount];
        int i = 0;
        // The cursor is rewound because the first loop left it past the last row.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int currentStatus = cursor.getInt(cursor
                    .getColumnIndexOrThrow("status"));
            if (currentStatus == 4) {
                ids[i++] = cursor.getLong(cursor
                        .getColumnIndexOrThrow("_id"));
            }
            cursor.moveToNext();
        }
        // With an empty cursor, or no rows of status 4, finishedCount stays 0 and ids is empty, so
        // no delete call is made.
        if (ids.length > 0) {
            DownloadHelper.getInstance(activity).getDownloadManager().deleteTasks(ids);
        }
    }
}
