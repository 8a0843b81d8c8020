/*
 * Marks an app's install as failed when its broadcast arrives, and updates the installing list
 * through the activity.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.appstore.application.util.InstallManager;

/** 安装接收 */
final class InstallReceiver extends BroadcastReceiver {

    final AppInstallingActivity activity;

    private InstallReceiver(AppInstallingActivity appInstallingActivity) {
        this.activity = appInstallingActivity;
    }

    /** 供外部类创建实例 */
    InstallReceiver(AppInstallingActivity appInstallingActivity, byte ignored) {
        this(appInstallingActivity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        InstallManager installManager = InstallManager.getInstance();
        // InstallManager takes the package name out of the intent, and the key is passed on
        // without a check here.
        String key = installManager.getFailedPackageName(intent);

        // The status -1 is written for the key that InstallManager reports as failed.
        AppInstallingActivity.updateInstallStatus(activity, key, -1);

    }

}
