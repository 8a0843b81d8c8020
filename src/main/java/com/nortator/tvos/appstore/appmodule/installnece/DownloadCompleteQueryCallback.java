package com.nortator.tvos.appstore.appmodule.installnece;

import android.database.Cursor;
import android.util.Log;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConfig;
import com.nortator.tvos.appstore.application.util.UserIdParser;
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
     * Only the first row is read, since the query filters by a single id.
     */
    @Override
    public final void onQueryComplete(final DownloadQuery query,
            final Cursor cursor) {
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    UserIdParser.getInstance(receiver.activity.context);
                    String packageName = UserIdParser.parseFirstSegment(cursor.getString(cursor
                            .getColumnIndexOrThrow("user_id")));

                    int status = cursor.getInt(cursor
                            .getColumnIndexOrThrow("status"));

                    // For status 8 the state changes only if the package is already tracked. The
                    // main process refreshes after install, while other processes drop the entry.
                    if (status == 8) {
                        if(null!=receiver.activity.downloadedMap&&receiver.activity.downloadedMap.containsKey(packageName)){
                            if (AppConfig.DEBUG) {
                                Log.e("AppInstallFragment", packageName + " onReceive下载完成");
                            }
                            if (AndroidApplication.isMainProcess) {
                                receiver.activity.refreshAfterInstall();
                            }else {
                                receiver.activity.removeDownloaded(packageName);
                            }
                            receiver.activity.notifyAdaptersChanged();
                        }

                    }else{
                        // Any other status drops the package from the download state and redraws.
                        receiver.activity.removeDownloaded(packageName);
                        receiver.activity.notifyAdaptersChanged();
                    }
                }
            }
        } finally {
            // The cursor is closed whether or not reading it threw.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
