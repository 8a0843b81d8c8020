/*
 * Broadcast receiver for install failures: it gets the failed package name from the intent through
 * InstallManager and tells the detail activity to update that package's download status with -1.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.appstore.application.util.InstallManager;

final class InstallReceiver extends BroadcastReceiver {
    final DetailFilmActivity activity;

    private InstallReceiver(
            DetailFilmActivity paramDetailFilmActivity) {
        this.activity = paramDetailFilmActivity;
    }

    /**
     * Constructor whose byte argument is ignored; it only delegates to the private one.
     */
    InstallReceiver(DetailFilmActivity paramDetailFilmActivity, byte paramByte) {
        this(paramDetailFilmActivity);
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        InstallManager.getInstance();
        String str = InstallManager.getFailedPackageName(paramIntent);
        this.activity.updateDownloadStatus(str, -1);
    }
}
