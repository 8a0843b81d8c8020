/*
 * Turns the rows of an asynchronous download query into DetailFilmActivity's per-package download
 * state, then redraws the player rows whose package matches. Each row's user_id is reduced to its
 * first segment and used as the key, and its status and byte counts decide which Downloaded status
 * the entry gets. The callback writes into the activity's pendingPkgs, downloadingIds and
 * downloadedMap, which DetailFilmHandler also changes. If the query finishes before fillDetail has
 * run, the entries stay in the map and reach the player adapter when it is built.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.database.Cursor;
import android.text.TextUtils;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

final class DownloadQueryCallback implements DownloadQueryListener {

    final DetailFilmActivity activity;

    DownloadQueryCallback(DetailFilmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryComplete(DownloadQuery query, Cursor cursor) {
        // A null cursor leaves all activity state unchanged.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                    LogUtil.debug("hhh", status + ":");
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    //获取包名
                    String onlyId = DownloadHelper.getInstance(activity).parseFirstSegment(cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
                    //获取文件大小
                    int bytes = cursor.getInt(cursor.getColumnIndexOrThrow("bytes_so_far"));
                    int totalbytes = cursor.getInt(cursor.getColumnIndexOrThrow("total_size"));

                    // Every row's package goes into pendingPkgs, including rows that the byte
                    // check below skips.
                    if (!activity.pendingPkgs.contains(onlyId)) {
                        activity.pendingPkgs.add(onlyId);
                    }

                    // Rows whose total size is below -1 are not stored in downloadedMap.
                    if (totalbytes >= -1) {
                        Downloaded cache = new Downloaded(bytes, totalbytes, id);
                        LogUtil.debug("hhh", status + ":" + bytes + ":" + totalbytes);
                        // Raw status 4 is stored as 2, status 2 as 3, and status 8 as 4, the last
                        // only in the main process.
                        if (status == 4) {
                            cache.status = 2;
                            if (!activity.downloadingIds.contains(onlyId)) {
                                activity.downloadingIds.add(onlyId);
                            }
                            activity.downloadedMap.put(onlyId, cache);
                        } else if (status == 2) {
                            cache.status = 3;
                            if (!activity.downloadingIds.contains(onlyId)) {
                                activity.downloadingIds.add(onlyId);
                            }
                            activity.downloadedMap.put(onlyId, cache);
                        } else if (AndroidApplication.isMainProcess && status == 8) {
                            cache.status = 4;
                            if (!activity.downloadingIds.contains(onlyId)) {
                                activity.downloadingIds.add(onlyId);
                            }
                            activity.downloadedMap.put(onlyId, cache);
                        } else {
                            // Otherwise the byte counts decide: a total of -1 gives status 1, and
                            // a partial download gives 3, e.g. 500 of 2000 bytes.
                            if (totalbytes == -1) {
                                cache.status = 1;
                                if (!activity.downloadingIds.contains(onlyId)) {
                                    activity.downloadingIds.add(onlyId);
                                }
                                activity.downloadedMap.put(onlyId, cache);
                            } else if (bytes < totalbytes) {
                                cache.status = 3;
                                if (!activity.downloadingIds.contains(onlyId)) {
                                    activity.downloadingIds.add(onlyId);
                                }
                                activity.downloadedMap.put(onlyId, cache);
                            } else if (bytes == totalbytes) {
                                if (!activity.downloadingIds.contains(onlyId)) {
                                    activity.downloadingIds.add(onlyId);
                                }
                                activity.downloadedMap.put(onlyId, cache);
                            }
                        }
                    }
                }
            } finally {
                // The cursor is closed even if getColumnIndexOrThrow throws because a column is
                // missing.
                cursor.close();
            }

            // Every pending package is matched against the player rows, not only the packages in
            // this query, so rows changed earlier by the handler are redrawn too.
            for (int i = 0; i < activity.pendingPkgs.size(); i++) {
                String pkg = activity.pendingPkgs.get(i);
                int position = -1;
                for (int index = 0; index < activity.players.size(); index++) {
                    if (!TextUtils.isEmpty(pkg) && pkg.equals(activity.players.get(index).getPkg())) {
                        position = index;
                    }
                }
                // When no player row has this package, the remaining packages are still processed.
                if (position < 0) {
                    continue;
                }
                // After the loop, relatedIndex holds the row of the last pending package that
                // matched.
                activity.relatedIndex = position;
                if (activity.playerAdapter != null) {
                    LogUtil.debug("hhh", "position:" + position);
                    activity.playerAdapter.updateDownloads(position, activity.downloadedMap);
                }
            }
            LogUtil.debug("hhh", "position=" + activity.relatedIndex + "------------index=" + activity.playerIndex);
        }
    }
}
