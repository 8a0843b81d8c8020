/*
 * Keeps the uninstall screen's app list in step with system package broadcasts. A removed package
 * drops its entry and related bookkeeping, and an added or replaced third-party package is
 * appended.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;

import java.util.List;

/** 安装卸载广播接收 */
final class PackageChangeReceiver extends BroadcastReceiver {
	final UninstallActivity activity;

	private PackageChangeReceiver(UninstallActivity uninstallActivity) {
		this.activity = uninstallActivity;
	}

	/** 供外部类创建实例 */
	PackageChangeReceiver(UninstallActivity uninstallActivity, byte ignored) {
		this(uninstallActivity);
	}

    @Override
    public final void onReceive(Context arg0, Intent arg1) {
        if (arg1.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // The package name comes from the scheme-specific part of the intent's data URI.
            String appName = arg1.getData().getSchemeSpecificPart();
            int n = -1;
            if (activity.apps != null && activity.apps.size() > 0) {
                // A linear search finds the first entry whose getAppName() equals the removed
                // package string; with no match, nothing changes.
                for (int i = 0; i < activity.apps.size(); i++) {
                    if (((AppInfo) activity.apps.get(i)).getAppName().equals(appName)) {
                        n = i;
                        break;
                    }
                }
                if (n != -1) {
                    // The package is also removed from packageNames and pendingPackages, each only
                    // if that collection exists.
                    activity.apps.remove(n);
                    if (activity.packageNames != null) {
                        activity.packageNames.remove(appName);
                    }
                    if (activity.pendingPackages != null) {
                    	activity.pendingPackages.remove(appName);

                    }

                    // If the removed package is the current one, message 124 is sent to the
                    // handler after 1000 ms.
                    if (appName.equals(activity.currentPackage)) {
                    	activity.handler.sendEmptyMessageDelayed(124, 1000);
                    }

                    // Without an adapter, the list is changed but not redrawn.
                    if (activity.adapter != null) {
                    	activity.refreshList();
                    }
                }
            }
        } else if (arg1.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                || arg1.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            String pkg = arg1.getData().getSchemeSpecificPart();
            if (!TextUtils.isEmpty(pkg)) {

                if (CommonUtils.isThirdPartyApp(activity.context, pkg)) {
                    // The packageNames check stops an already listed package from being appended
                    // twice. packageNames must be non-null whenever apps is.
                    if (activity.apps != null
                            && !activity.packageNames.contains(pkg)) {
                        List<AppInfo> infos = CommonUtils.getPackageAppInfo(arg0, pkg);
                        if (infos != null) {
                            // Each returned AppInfo adds the package name, appends the info and
                            // redraws the list, so two infos mean two adds and two refreshes.
                            for (AppInfo info : infos) {
                                activity.packageNames.add(pkg);
                                activity.apps.add(info);
                                activity.refreshList();
                            }
                        }
                    }
                }
            }
        }
    }
}
