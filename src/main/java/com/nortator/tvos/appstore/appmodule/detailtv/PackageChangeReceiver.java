package com.nortator.tvos.appstore.appmodule.detailtv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 包安装 删除广播: the system's package added, replaced and removed broadcasts mark the player's
 * download record with status 5, which fills its bar and shows the installed label until the record
 * is dropped 3 seconds later (updateDownloadStatus, message 334455).
 */
final class PackageChangeReceiver extends BroadcastReceiver {
    final DetailFilmActivity activity;

    PackageChangeReceiver(DetailFilmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // "package:com.example.a" gives "com.example.a".
        String packageName = intent.getData().getSchemeSpecificPart();
        activity.updateDownloadStatus(packageName, 5);
    }
}
