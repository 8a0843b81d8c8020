/*
 * Handles the app store's own download-complete broadcast by looking up the finished download by
 * its id and passing the result to a DownloadTaskListener that holds a reference to this receiver.
 * The package-private methods cover the steps that can follow a download: reporting completion and
 * a lottery install to the server through RequestDao, installing the APK, and announcing the
 * finished package with LocalBroadcastManager, which delivers only within this app. These methods
 * use AndroidApplication.instance rather than the Context given to onReceive.
 */
package com.nortator.tvos.appstore.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nortator.net.tools.NortatorLog;
import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.DownloadTaskManager;
import com.nortator.tvos.appstore.application.util.PackageUtils;
import com.nortator.tvos.downloadprovider.download.DownloadQuery;

public class DownloadCompleteBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE")) {
            final long downloadId = intent.getLongExtra("extra_download_id", -1);
            // -1 is the default returned when the extra is missing, so an intent without an id is
            // ignored.
            if (downloadId != -1) {
                // The manager is initialised with the receiver's Context before getInstance is
                // used. The query is filtered to this single download id, and its result goes to
                // the listener.
                DownloadTaskManager.init(context);
                DownloadTaskManager.getInstance().query(new DownloadQuery().setFilterById(downloadId), new DownloadTaskListener(this));
            }
        }
    }

    void requestLotteryInstall(String packageName) {
        NortatorLog.d("DownloadComplete:" + packageName);
        // The callback is given this receiver, the application instance and the type from
        // LotteryInstallResultType, which describes how the response is read.
        RequestDao.getLotteryInstallRequest(AndroidApplication.instance, packageName,
                new LotteryInstallCallback(this, AndroidApplication.instance, false, new LotteryInstallResultType(this).getType()));
    }

    // Installs silently when the privileged installer permission is held, otherwise falls back to the regular installer
    void installApk(String apkPath, String packageName, String appName) {
        // The conditions are checked left to right and stop at the first false one.
        // installSilently is attempted only when the flag is set and the permission is held. If
        // installSilently returns false, the normal installer is used as well.
        if (AndroidApplication.silentInstallEnabled
                && AndroidApplication.instance.checkCallingOrSelfPermission("com.android.pkginstaller.permission.PRIV_INSTALL") == PackageManager.PERMISSION_GRANTED
                && PackageUtils.installSilently(AndroidApplication.instance, apkPath, packageName, appName)) {
            // Once a silent install has started, the package is recorded as installing under its
            // package name. Receivers inside the app are then told through a local broadcast that
            // carries no extras.
            PackageUtils.InstallingInfo info = new PackageUtils.InstallingInfo();
            info.setPackageName(packageName);
            info.setAppName(appName);
            PackageUtils.getInstance().addInstalling(packageName, info);
            Intent installingIntent = new Intent("com.nortator.tvos.appstore.nowinstalling");
            LocalBroadcastManager.getInstance(AndroidApplication.instance).sendBroadcast(installingIntent);
        } else {
            PackageUtils.installNormally(AndroidApplication.instance, apkPath);
        }
    }

    void reportDownloadCompleted(String appId, String packageName, String version, String from) {
        RequestDao.reportDownloadCompletedRequest(AndroidApplication.instance, appId, packageName, version, from,
                new DownloadReportCallback(this, AndroidApplication.instance, false, new DownloadReportResultType(this).getType()));
    }

    void notifyDownloadComplete(String packageName) {
        // A null or empty package name sends nothing. Otherwise the name goes to local receivers
        // in the "pkg" extra.
        if (!TextUtils.isEmpty(packageName)) {
            Intent completeIntent = new Intent("com.nortator.tvos.appstore.app.download.complete");
            completeIntent.putExtra("pkg", packageName);
            LocalBroadcastManager.getInstance(AndroidApplication.instance).sendBroadcast(completeIntent);
        }
    }
}
