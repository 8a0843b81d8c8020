/*
 * Runs installing-list updates on the handler's thread. Message 2220 removes one package entry,
 * and message 2221 shows the installing apps.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.os.Handler;
import android.os.Message;

/** 处理handler */
final class AppInstallingHandler extends Handler {

	final AppInstallingActivity activity;

	AppInstallingHandler(AppInstallingActivity appInstallingActivity) {
		this.activity = appInstallingActivity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 2220:
			// The sender must put the package key String in obj; any other type fails this cast.
			String key = (String) msg.obj;
			AppInstallingActivity.removePackage(activity, key);

			if (activity.adapter != null) {
				activity.refreshView();
			}
			break;
		case 2221:
			// AppSimpleInfoCallback sends 2221 after it stores installingApps.
			AppInstallingActivity.showInstallingApps(activity);
			break;
		default:
			break;
		}
	}

}
