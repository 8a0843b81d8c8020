/*
 * Broadcast receiver that reacts to the app store's download-complete action by querying the
 * download provider for that single download id. DownloadQueryCallback2 then checks the result
 * against the activity's state.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.downloadprovider.DownloadQuery2;

final class DownloadCompleteReceiver extends BroadcastReceiver {
    final DetailFilmActivity activity;

    DownloadCompleteReceiver(DetailFilmActivity paramDetailFilmActivity) {
        this.activity = paramDetailFilmActivity;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE")) {
            long l = paramIntent.getLongExtra("extra_download_id", -1L);
            // -1 is the default when the extra is missing, so no query is made without a real id.
            if (l != -1L)
                this.activity.downloadManager.query(new DownloadQuery2().setFilterById(l), new DownloadQueryCallback2(this));
        }
    }
}
