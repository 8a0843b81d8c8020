/*
 * Handles the download-provider result for one completed download. It reads the first row's
 * package, taken as the first segment of user_id, and its status. It then records the package in
 * the activity's pendingPkgs and refreshes downloads as the status requires. The finally block
 * closes the cursor whether or not a row was read.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.database.Cursor;

import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

final class DownloadQueryCallback2
        implements DownloadQueryListener {
    final DownloadCompleteReceiver receiver;

    DownloadQueryCallback2(DownloadCompleteReceiver paramDownloadCompleteReceiver) {
        this.receiver = paramDownloadCompleteReceiver;
    }

    @Override
    public final void onQueryComplete(DownloadQuery paramDownloadQuery, Cursor paramCursor) {
        try {
            if ((paramCursor != null) && (paramCursor.moveToFirst())) {
                DownloadHelper.getInstance(this.receiver.activity);
                String str = DownloadHelper.parseFirstSegment(paramCursor.getString(paramCursor.getColumnIndexOrThrow("user_id")));
                int i = paramCursor.getInt(paramCursor.getColumnIndexOrThrow("status"));
                // The contains check keeps pendingPkgs free of duplicate entries for the same
                // package.
                if (!this.receiver.activity.pendingPkgs.contains(str))
                    this.receiver.activity.pendingPkgs.add(str);
                // 8 = download finished successfully
                if (i == 8) {
                    // On success a refresh happens only when downloadedMap already tracks this
                    // package; otherwise nothing more is done and the package stays in
                    // pendingPkgs.
                    if ((this.receiver.activity.downloadedMap != null) && (this.receiver.activity.downloadedMap.containsKey(str))) {
                        this.receiver.activity.queryDownloads();
                    }
                } else {
                    // Any status other than 8 removes the package that was just added, then
                    // refreshes.
                    this.receiver.activity.pendingPkgs.remove(str);
                    this.receiver.activity.queryDownloads();
                }
            }
        } finally {
            if (paramCursor != null)
                paramCursor.close();
        }
    }
}
