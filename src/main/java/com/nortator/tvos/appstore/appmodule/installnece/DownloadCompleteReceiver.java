/*
 * Listens for the app store's download-complete broadcast and passes the reported download id to
 * the activity's download manager. DownloadCompleteQueryCallback then processes the asynchronous
 * result.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.downloadprovider.DownloadQuery2;

/**
 * The Class DownloadCompleteReceiver.
 */
final class DownloadCompleteReceiver extends BroadcastReceiver {

    /** The activity. */
    final InstallNecessaryAssortActivity activity;

    /**
     * Instantiates a new download complete receiver.
     * 
     * @param a
     *            the activity
     */
    DownloadCompleteReceiver(final InstallNecessaryAssortActivity a) {
        this.activity = a;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE")) {
            long downloadId = intent.getLongExtra(
                    "extra_download_id", -1L);
            // -1 is the default when the intent has no extra_download_id, so such broadcasts are
            // ignored rather than queried.
            if (downloadId != -1L) {
                DownloadQuery2 query = new DownloadQuery2().setFilterById(downloadId);
                activity.downloadManager.query(query,
                        new DownloadCompleteQueryCallback(this));
            }
        }
    }
}
