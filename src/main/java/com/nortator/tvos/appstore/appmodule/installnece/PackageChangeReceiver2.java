/*
 * Marks a package whose install failed, as reported in the broadcast intent, with status -1 in the
 * activity.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.appstore.application.util.InstallManager;

final class PackageChangeReceiver2 extends BroadcastReceiver {
    final InstallNecessaryAssortActivity activity;
    
    PackageChangeReceiver2(final InstallNecessaryAssortActivity a) {
        this.activity = a;
    }
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        InstallManager.getInstance();
        // The name from getFailedPackageName is passed to updateDownloadStatus as returned, with
        // no null check here.
        String packageName = InstallManager.getFailedPackageName(intent);
        InstallNecessaryAssortActivity.updateDownloadStatus(activity, packageName, -1);
    }
}
