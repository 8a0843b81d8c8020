/*
 * Keeps the store's in-memory app state in step with package broadcasts. On add or replace it adds
 * the name to the installed-package list and reports an analytics event when a pending install
 * exists. It then removes that pending entry, possibly sends one of six install-success local
 * broadcasts, and drops the download record and user files. A replace also removes the app from
 * the details list. Any other action only removes it from the details list, which updates the
 * badge, notifies local listeners and calls the count listener with the new size.
 */
package com.nortator.tvos.appstore.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.BadgeUpdater;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.PendingInstall;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.callback.CountListener;
import com.nortator.tvos.appstore.widget.ToastUtil;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class InstallReceiver extends BroadcastReceiver {
	private CountListener listener;
	
	/**
	 * Linear search by pkg that stops at the first match, so only one entry per call is removed.
	 */
	private void removeAppDetails(String packageName){
		// 1.移除appdetails中已安装好的apk
		if (AndroidApplication.instance == null||AndroidApplication.instance.getAppDetailsList()==null){
			return;
		}
		int pos = -1;
		for (int i = 0; i < AndroidApplication.instance.getAppDetailsList()
				.size(); i++) {
			if (((AppDetailsModel) AndroidApplication.instance.getAppDetailsList().get(i)).pkg
					.equals(packageName)) {
				pos = i;
				break;
			}
		}
		// The badge update, local broadcast and count callback happen only when an entry was
		// actually removed.
		if (pos != -1) {
			AndroidApplication.instance.getAppDetailsList().remove(pos);
			BadgeUpdater.sendBadgeUpdate();
			Intent intent2 = new Intent(
					"com.tv.mobile.app.state.updata");
			intent2.putExtra("packageName",
					packageName);
			LocalBroadcastManager.getInstance(
					AndroidApplication.instance)
					.sendBroadcast(intent2);
			if(listener != null){
				listener.onCountChanged(AndroidApplication.instance.getAppDetailsList().size());
			}
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 1. 获取安装完毕的包名
		String str = intent.getDataString();
		// Data looks like "package:com.example.app"; everything after the first colon,
		// "com.example.app", becomes the package name. Data without a colon is ignored.
		if (str == null || !str.contains(":")) {
			return;
		}
		String packageName = str.substring(str.indexOf(":") + 1);
		String action = intent.getAction();
		// equalsIgnoreCase returns false for a null action, so such intents fall through to the
		// else branch.
		if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)
				|| Intent.ACTION_PACKAGE_REPLACED.equalsIgnoreCase(action)) {
			
			// 2. 添加安装完毕apk包名到apkinfo
			if (AndroidApplication.instance.getPackageNames() == null) {
				// Builds the list lazily before the first add.
				AndroidApplication.instance.initPackageNames();
			}
			// The contains check keeps duplicate names out of the list.
			if (!AndroidApplication.instance.getPackageNames()
					.contains(packageName))
				AndroidApplication.instance.getPackageNames()
						.add(packageName);
			
			// Only read here, not removed, so removePendingTask below still finds the entry.
			PendingInstall pi = InstallManager.getInstance().getPendingTask(packageName);
			if (pi != null)
			{
				// An entry with an app name counts as installed from the store and shows a toast;
				// an entry without one counts as installed from elsewhere. No pending entry means
				// no event.
				if (pi.getAppName() != null)
				{
					ToastUtil.show(context, pi.getAppName() + context.getResources().getString(R.string.install_sucess),
							Toast.LENGTH_LONG);

					HashMap<String, String> umeng_event_app_installed_from_store = new HashMap<String, String>();
					umeng_event_app_installed_from_store.put("packageName", packageName);
					umeng_event_app_installed_from_store.put("name", pi.getAppName());
					//统计:1 应用安装成功的（来自应用商店的）数量
					MobclickAgent.onEvent(context, "appstore_app_installed_from_store", umeng_event_app_installed_from_store);
					// Guarded so a failure in this analytics call does not stop the cleanup below.
					try {
						Statis.onEvent("appstore_app_installed_from_store",umeng_event_app_installed_from_store);
					}catch (Throwable e){
						e.printStackTrace();
					}
				}
				else
				{
					HashMap<String, String> umeng_event_app_installed_from_store = new HashMap<String, String>();
					umeng_event_app_installed_from_store.put("packageName", packageName);
					//统计:1 应用安装成功的（来自外部的）数量
					MobclickAgent.onEvent(context, "appstore_app_installed_from_other", umeng_event_app_installed_from_store);
					try {
						Statis.onEvent("appstore_app_installed_from_other",umeng_event_app_installed_from_store);
					}catch (Throwable e){
						e.printStackTrace();
					}
				}
			}

			//处理DL调用安装结果
			PendingInstall task_info = InstallManager.getInstance().removePendingTask(packageName);
			// Only named tasks qualify. The name must exactly equal one of six fixed names, each
			// mapped to its own action. Any other name sends nothing.
			if (task_info != null && task_info.getAppName() != null){
				Intent intent_install_dl = null;
				String name = task_info.getAppName();
				if (name.equals("一键加速")){
					intent_install_dl = new Intent("com.nortator.tvos.appstore.quite.accelerate_install_success_dl");
				}
				else if (name.equals("垃圾清理")){
					intent_install_dl = new Intent("com.nortator.tvos.appstore.quite.clean_install_success_dl");
				}
				else if (name.equals("网络加速")){
					intent_install_dl = new Intent("com.nortator.tvos.appstore.quite.netspeedup_install_success_dl");
				}
				else if (name.equals("网络测速")){
					intent_install_dl = new Intent("com.nortator.tvos.appstore.quite.nettest_install_success_dl");
				}
				else if (name.equals("文件管理")){
					intent_install_dl = new Intent("com.nortator.tvos.appstore.quite.filemgr_install_success_dl");
				}
				else if (name.equals("网络监控")){
					intent_install_dl = new Intent("com.nortator.tvos.appstore.quite.monitor_install_success_dl");
				}
				if (intent_install_dl != null){
					LocalBroadcastManager.getInstance(
							AndroidApplication.instance)
							.sendBroadcast(intent_install_dl);
				}
			}
			
			AndroidApplication.sendMapAlterBroadcast(context);
			// 4. 移除下载记录
			DownloadHelper.getInstance(AndroidApplication.instance)
					.getDownloadManager().getDownloadInfoMap().remove(packageName);
			// 6 删除用户文件
				DownloadHelper.getInstance(context).deleteUserFiles(context, packageName);
			
			// Only replacements drop the details entry on this path. A plain add leaves the
			// details list as it is.
			if (Intent.ACTION_PACKAGE_REPLACED.equalsIgnoreCase(action)){
				removeAppDetails(packageName);
			}
				
			// 5 再次移除下载记录
			DownloadHelper.getInstance(AndroidApplication.instance)
					.getDownloadManager().getDownloadInfoMap().remove(packageName);

		} else {
			// Any other action, such as a removal, only touches the details list; the
			// installed-package list is left unchanged here.
			removeAppDetails(packageName);
		}
	}
}
