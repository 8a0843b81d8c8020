/*
 * Handles two messages for MyAppActivity on the handler's looper. Message 123, sent after the
 * installed-app scan, pads the grid list, attaches the adapter and refreshes the pinned slots.
 * Message 124, sent by the menu-key timer, checks the press count gathered by onKeyDown; at or
 * above the threshold it toggles the stored service address between two settings and calls
 * exitApp(true).
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import android.os.Handler;
import android.os.Message;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.appmodule.myapp.adapter.AllAppAdapter;
import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;

import java.util.List;

final class OftenUseHandler extends Handler {
	final MyAppActivity activity;
	
	OftenUseHandler(MyAppActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 123:
			if (activity.installedApps != null && activity.installedApps.size() > 0) {
				List<AppInfo> appList = activity.installedApps;
				// Lists of 12 or fewer keep their size. In longer ones, entries already flagged
				// checked are dropped first, then clones of the first entry, flagged checked, fill
				// the last row: 14 apps get 6 - 14 % 6 = 4 clones, giving 18 items.
				if (appList != null && appList.size() > 12) {
					// 去掉占位项，再补齐为每行6个
					for (int i = 0; i < appList.size(); i++) {
						if (appList.get(i).checked) {
							appList.remove(i);
							i--;
						}
					}
					if(appList.size() % 6 != 0){
						int d = 6 - (appList.size() % 6);
						int k = 0;
						for(int j = 0; j < d; j++){
							AppInfo aa = (AppInfo) appList.get(0).clone();
							aa.checked = true;
							appList.add(aa);
							k++;
						}
					}
				}
				activity.allAppsAdapter = new AllAppAdapter(activity.context, activity.installedApps);
				activity.allAppsAdapter.setItemClickListener(activity);
				activity.allAppsView.setAdapter(activity.allAppsAdapter);
			}
			activity.refreshOftenUseApps();
			break;

		case 124:
			// 连按菜单键切换服务器地址
			if (activity.clickCount >= activity.clickThreshold) {
				AppPreferences.getInstance();
				if (AppPreferences.getBasicService().equals("http://api.tvstore.example/store-api")) {
					AppPreferences.getInstance();
					AppPreferences.setBasicServiceLocal();
				} else {
					AppPreferences.getInstance();
					AppPreferences.setBasicServiceOnline();
				}
				AndroidApplication.instance.exitApp(true);
			}
			activity.timer.cancel();
			activity.clickCount = 0;
			break;

		default:
			break;
		}
	}
}
