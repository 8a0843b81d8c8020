/*
 * Process-wide application state: static flags, a registry of open activities, package names, the
 * app details list with its count listener, a key-value cache and the DownloadManager. onCreate
 * sets up Fresco, both analytics services and the install receiver, then sets isMainProcess from
 * whether the installer receiver is present. exitApp finishes every tracked activity, deletes
 * download files except those of pending install tasks and clears image caches. It kills the
 * process when forced, or when no cache entries and no pending installs remain.
 */
package com.nortator.tvos.appstore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.ImagePipelineConfigFactory;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.broadcast.NortatorStoreQuietInstallReceiver;
import com.nortator.tvos.appstore.callback.CountListener;
import com.nortator.tvos.downloadprovider.DownloadManager;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidApplication extends Application {

	public static boolean isMemoryCleaned = false;

	public static boolean isNotifyEnabled = true;

	public static List<Activity> activities = new ArrayList<>();

	public static boolean isMainProcess = false;

	public static boolean isPkgInstallChecked = false;
	
	public static AndroidApplication instance;
	
	private List<String> packageNames;
	private List<AppDetailsModel> appDetailsList;
	private Map<String, String> keyValueCache;
	public DownloadManager downloadManager;

	private CountListener listener;

	/**
	 * A local broadcast, so only receivers registered with LocalBroadcastManager in this process
	 * get it.
	 */
	public static void sendMapAlterBroadcast(Context context) {
		Intent intent = new Intent("com.nortator.tvos.appstore.map.alter");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public final List<AppDetailsModel> getAppDetailsList() {
		return appDetailsList;
	}

	public final void setCountListener(CountListener listener) {
		this.listener = listener;
	}

	/** Clears the listener only if it is still the given one. */
	public final void clearCountListener(CountListener listener) {
		// Compared by reference, so a stale owner cannot remove a newer listener.
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public final void setAppDetailsList(List<AppDetailsModel> appDetailsList) {
		this.appDetailsList = appDetailsList;
		// size() is called on the new list whenever a listener is set, so the list must not be
		// null then.
		if (listener != null) {
			listener.onCountChanged(this.appDetailsList.size());
		}
	}
	
	public final void exitApp(boolean isNotAlive) {
		for (Activity activity : activities) {
			if (activity != null) activity.finish();
		}
		
		activities.clear();
		if (null != packageNames) {
			packageNames.clear();
			packageNames = null;
		}
		// Pending install task keys are passed as the files to keep.
		List<String> pkgNames = InstallManager.getInstance().getPendingTaskKeys();
		
		DownloadHelper.getInstance(instance).deleteFilesExceptUsers(instance, pkgNames);
		ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
		
		isMemoryCleaned = false;
		System.gc();
		// && binds tighter than ||. With isNotAlive false, a cache holding one entry keeps the
		// process alive; an empty or null cache together with 0 pending installs kills it.
		if (isNotAlive || (keyValueCache == null || keyValueCache.size() == 0) && InstallManager.getInstance().getPendingTaskCount() == 0) {
			Process.killProcess(Process.myPid());	
		}
	}

	public final Map<String, String> getKeyValueCache() {
		return keyValueCache;
	}
	
	public final List<String> getPackageNames() {
		return packageNames;
	}
	
	public final void initPackageNames() {
		// packageNames stays null until this runs, and exitApp sets it back to null, so
		// getPackageNames can return null.
		packageNames = new ArrayList<>();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so code run during startup can already reach the application instance.
		instance = this;
		ImagePipelineConfig config = ImagePipelineConfigFactory.createImagePipelineConfig(getApplicationContext());
		Fresco.initialize(getApplicationContext(), config);
		// Level 5 is WARN, so Fresco's verbose, debug and info logs are dropped.
		FLog.setMinimumLoggingLevel(5);

		Statis.init(getApplicationContext());
		Statis.setDebugMode(false);
		Statis.setTrackAppDuration(true);
		// 用户行为事件统计
		MobclickAgent.onEvent(getApplicationContext(), "u_active_event");
		try{
			Statis.onEvent("u_active_event");
		} catch(Throwable e){
			e.printStackTrace();
		}
		InstallManager.getInstance();
		// install_failed_dl is a local broadcast (watchdog, SystemQuietInstallReceiver): its cleanup receiver listens locally
		InstallManager.registerInstallReceiver(this, new NortatorStoreQuietInstallReceiver());
		downloadManager = new DownloadManager();
		keyValueCache = new HashMap<>();
		if (InstallManager.isInstallerReceiverPresent(this)) {
			isMainProcess = true;
		} else {
			isMainProcess = false;
		}
	}

	@Override
	public void onLowMemory() {
		// Frees Fresco's in-memory image caches when the system reports low memory.
		Fresco.getImagePipeline().clearMemoryCaches();
		super.onLowMemory();
	}
}
