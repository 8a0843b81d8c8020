/*
 * Walks a download-task cursor and, for each row whose first user_id field equals userId ignoring
 * case, deletes the downloaded file if present and removes the task from the provider. With a null
 * userId every row is skipped.
 */
package com.nortator.tvos.appstore.application.util;

import android.content.Context;
import android.database.Cursor;

import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

import java.io.File;
import java.net.URI;

final class UserFileDeleteCallback
        implements DownloadQueryListener
{

    UserFileDeleteCallback(DownloadHelper downloadMarker, Context context, String userId)
    {
        this.owner = downloadMarker;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public final void onQueryComplete(DownloadQuery localDownloadQuery, Cursor localCursor) {
        for (; ; ) {
            if (localCursor.moveToNext()) {
                // A user_id without the separator parses to null, and equalsIgnoreCase(null) is
                // false, so such rows are skipped.
                String packageName = DownloadHelper.getInstance(context).parseFirstSegment(localCursor.getString(localCursor.getColumnIndexOrThrow("user_id")));
                if ((this.userId == null) || (!this.userId.equalsIgnoreCase(packageName))) {
                    continue;
                }
                // The _id column is read with getInt and widened to long for remove.
                long l = localCursor.getInt(localCursor.getColumnIndexOrThrow("_id"));
                String cururi = localCursor.getString(localCursor.getColumnIndexOrThrow("local_uri"));
                // An empty local_uri has no file to delete; otherwise it must hold a file URI,
                // and URI.create or the File constructor throws if not, ending the loop.
                if (cururi != null && !cururi.isEmpty()) {
                    File localFile = new File(URI.create(cururi));
                    if (localFile.exists()) {
                        try {
                            // A false return from delete is ignored.
                            localFile.delete();
                        } catch (Exception localThrowable) {
                            localThrowable.printStackTrace();
                        }
                    }
                }
                // The task is removed even when local_uri was empty or the file was already gone.
                localDownloadQuery.remove(new long[]{l});
                continue;
            }
            return;
        }
    }

    final DownloadHelper owner;
    final Context context;
    final String userId;
}
