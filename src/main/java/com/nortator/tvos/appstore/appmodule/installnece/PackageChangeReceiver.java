package com.nortator.tvos.appstore.appmodule.installnece;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 包安装 删除广播: the system's package added, replaced and removed broadcasts mark the package's
 * download record with status 5, which shows the installed badge until the record is dropped 3
 * seconds later (the install-failed twin is PackageChangeReceiver2, status -1).
 */
final class PackageChangeReceiver extends BroadcastReceiver {
    final InstallNecessaryAssortActivity activity;

    PackageChangeReceiver(final InstallNecessaryAssortActivity a) {
        this.activity = a;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // "package:com.example.a" gives "com.example.a".
        String packageName = intent.getData().getSchemeSpecificPart();
        InstallNecessaryAssortActivity.updateDownloadStatus(activity, packageName, 5);
    }
}
