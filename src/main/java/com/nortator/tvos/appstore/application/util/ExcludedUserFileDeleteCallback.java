/*
 * Walks a download-task cursor and, for each row whose first user_id field matches none of the
 * excluded ids ignoring case, deletes the downloaded file if present and removes the task from the
 * provider. Rows whose user_id has no separator parse to null and are kept, file and task alike.
 */
package com.nortator.tvos.appstore.application.util;

import android.content.Context;
import android.database.Cursor;

import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

import java.io.File;
import java.net.URI;
import java.util.List;

final class ExcludedUserFileDeleteCallback
        implements DownloadQueryListener
{

    ExcludedUserFileDeleteCallback(DownloadHelper downloadMarker, Context context, List excludedUserIds)
    {
        this.owner = downloadMarker;
        this.context = context;
        this.excludedUserIds = excludedUserIds;
    }

    @Override
    public final void onQueryComplete(DownloadQuery localDownloadQuery, Cursor localCursor) {
        // The loop ends only when moveToNext returns false, so every row is visited once.
        for (; ; ) {
            if (localCursor.moveToNext()) {
                // getInstance also creates the shared DownloadQuery if it does not exist yet; the
                // parse itself is static.
                String package_name = DownloadHelper.getInstance(context).parseFirstSegment(localCursor.getString(localCursor.getColumnIndexOrThrow("user_id")));
                if (package_name != null) {
                    boolean bool = false;

                    // Matching ignores case, and any single match keeps the row's task and file.
                    for(String tmpUserId:(List<String>) excludedUserIds){
                        if (package_name.equalsIgnoreCase(tmpUserId)) {
                            bool = true;
                        }
                    }
                    if (!bool) {
                        String cururi;
                        long l = localCursor.getInt(localCursor.getColumnIndexOrThrow("_id"));
                        cururi = localCursor.getString(localCursor.getColumnIndexOrThrow("local_uri"));
                        // An empty local_uri has no file to delete.
                        if (cururi != null && !cururi.isEmpty()) {
                            // URI.create or new File(URI) throws for a malformed or non-file URI,
                            // which ends the walk and leaves the remaining rows untouched.
                            File localFile = new File(URI.create(cururi));
                            if (localFile.exists()) {
                                try {
                                    // A false return from delete is ignored; the task is removed
                                    // below regardless.
                                    localFile.delete();
                                } catch (Exception localThrowable) {
                                    localThrowable.printStackTrace();
                                }
                            }
                        }
                        localDownloadQuery.remove(new long[]{l});
                    }
                }
            } else {
                return;
            }
        }
    }

    final DownloadHelper owner;
    final Context context;
    final List excludedUserIds;
}
