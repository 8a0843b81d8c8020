/*
 * Installs, uninstalls and launches packages through platform intents, and tracks quiet installs
 * that are still waiting for a result. addPendingTask records a timestamped PendingInstall per key
 * and starts a Timer when the map goes from empty to one entry. Every 30 seconds CheckTimerTask
 * posts to CheckHandler, which calls checkTimeouts. Each entry older than two minutes then yields
 * a local install_failed_dl broadcast, which receivers registered through registerInstallReceiver
 * get. removePendingTask stops the timer once the map is empty, so each key stays tracked until it
 * is removed.
 */
package com.nortator.tvos.appstore.application.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nortator.tvos.appstore.AndroidApplication;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class InstallManager {
	/**
	 * Returns this app's own versionCode, or 0 when the package manager cannot find it.
	 */
	public static int getVersionCode(final Context paramContext) {
		int versionCode = 0;
		PackageInfo localPackageInfo = null;
		try {
			PackageManager localPackageManager = paramContext
					.getPackageManager();
			String packageName = paramContext.getPackageName();
			localPackageInfo = localPackageManager.getPackageInfo(packageName, 0);
			if (localPackageInfo != null)
				versionCode = localPackageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			localNameNotFoundException.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Eager singleton; its monitor also guards starting and stopping the timer fields in
	 * addPendingTask and removePendingTask.
	 */
	private static InstallManager instance = new InstallManager();

	/**
	 * checkTimeouts sends each key as the packageName extra of the failure broadcast, so keys are
	 * read as package names by receivers.
	 */
	private Map<String, PendingInstall> pendingTasks = new HashMap<String, PendingInstall>();

	private Timer timer;

	private TimerTask timerTask;

	/**
	 * Created with the singleton, so it binds to the looper of the thread that initializes this
	 * class, and checkTimeouts runs there.
	 */
	Handler handler = new CheckHandler(this);

	public static InstallManager getInstance() {
		return instance;
	}

	private InstallManager() {
	}

	/**
	 * Returns the packageName extra only for install_failed_dl intents (action compared ignoring
	 * case); any other action gives null.
	 */
	public static String getFailedPackageName(final Intent intent) {
		String action = intent.getAction();
		if ("com.nortator.tvos.appstore.quite.install_failed_dl".equalsIgnoreCase(action)) {
			return intent.getStringExtra("packageName");
		}
		return null;
	}

	/**
	 * Uses LocalBroadcastManager, so only in-process broadcasts of install_failed_dl arrive; pair
	 * each call with unregisterInstallReceiver on the same receiver.
	 */
	public static void registerInstallReceiver(final Context paramContext,
			final BroadcastReceiver paramBroadcastReceiver) {
		IntentFilter localIntentFilter = new IntentFilter(
				"com.nortator.tvos.appstore.quite.install_failed_dl");
		LocalBroadcastManager.getInstance(paramContext).registerReceiver(
				paramBroadcastReceiver, localIntentFilter);
	}

	public static void sendInstallFailedBroadcast(Context paramContext, String paramString) {
        Intent intent = new Intent("com.nortator.tvos.appstore.quite.install_failed_dl");
        intent.putExtra("packageName", paramString);
        LocalBroadcastManager.getInstance(paramContext).sendBroadcast(intent);
    }

	/**
	 * Sets the file to mode 644 so other processes can read it, then broadcasts a quiet-install
	 * request. Returns true as soon as the broadcast is sent, which says nothing about whether the
	 * install succeeded. Returns false if any argument is null or sending throws.
	 */
	public static boolean silentInstall(Context paramContext, String paramString1, String paramString2,
			String paramString3) {
		boolean bool = false;
		Process chmod = null;
		try{
	        if (paramString1 != null) {
	            chmod = Runtime.getRuntime().exec(new String[] { "chmod", "644", paramString1 });
	            chmod.waitFor();
	        }
	    }catch(IOException e) {
	        e.printStackTrace();
	    }catch(InterruptedException e) {
	        e.printStackTrace();
	    }finally {
	        if (chmod != null) {
	            chmod.destroy();
	        }
	    }
		// A failed or interrupted chmod is only logged; the install request is still attempted.
		try {
			Intent localIntent = new Intent("android.intent.action.INSTALL_PACKAGE_QUIET");
			if ((paramContext != null) && (paramString1 != null)
					&& (paramString2 != null) && (paramString3 != null)) {
				localIntent.setData(Uri.parse(paramString1));
				localIntent.putExtra("INSTALL_PACKAGE_NAME", paramString2);
				localIntent.putExtra("INSTALL_APP_NAME", paramString3);
				localIntent.putExtra("CLIENT_NAME", paramContext.getPackageName());
                // The receiver gets the caller's package name together with the value from
                // DeviceUtil.getInstallSignature.
                localIntent.putExtra("SECRET_KEY", DeviceUtil.getInstallSignature(paramContext));
				paramContext.sendBroadcast(localIntent);
				bool = true;
		    }
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return bool;
	}

	/**
	 * Null keys are ignored. Adding an existing key replaces its entry and restarts its two-minute
	 * window, because the timestamp is taken now.
	 */
	public final void addPendingTask(String paramString,
			PendingInstall paramPendingInstall) {
		if (paramString != null) {
			paramPendingInstall.setTimestamp(System.currentTimeMillis());
			this.pendingTasks.put(paramString, paramPendingInstall);
			synchronized (instance) {
				// The timer starts only when this put leaves exactly one entry and no timer
				// exists. It first runs at once and then every 30 000 ms.
				if ((this.pendingTasks.size() == 1) && (this.timer == null)) {
					this.timer = new Timer();
					// A TimerTask can be scheduled only once; removePendingTask nulls the task
					// when cancelling, so a fresh one is built here.
					if (this.timerTask == null)
						this.timerTask = new CheckTimerTask(this);
					this.timer.schedule(this.timerTask, 0L, 30000L);
				}
			}
		}
	}
	
	/**
	 * Looks for InstallQuietReceiver among the receivers that com.android.packageinstaller
	 * declares. Gives false if that package is missing or declares no receivers.
	 */
	public static boolean isInstallerReceiverPresent(final Context context) {
	    boolean installerReceiverPresent = false;
        PackageInfo receiverInfo = null;
        try {
            receiverInfo = context.getPackageManager().getPackageInfo("com.android.packageinstaller", PackageManager.GET_RECEIVERS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (receiverInfo != null && receiverInfo.receivers != null) {
            for (ActivityInfo receiver : receiverInfo.receivers) {
                if (receiver.name.equalsIgnoreCase("com.android.packageinstaller.InstallQuietReceiver")) {
                    installerReceiverPresent = true;
                    break;
                }
            }
        }
        return installerReceiverPresent;
	};
	
	/**
	 * Scans every installed application in a linear pass; a null or empty name gives false without
	 * scanning.
	 */
	public static boolean isPackageInstalled(final Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		List<ApplicationInfo> installedList = packageManager.getInstalledApplications(0);
		if(installedList != null && installedList.size() != 0 && !TextUtils.isEmpty(packageName)){
			for (ApplicationInfo info : installedList) {
				if (info.packageName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	public static void installApk(Context paramContext, String paramString) {
	    AndroidApplication.isMemoryCleaned = true;
		if (paramContext == null || null == paramString || "".equals(paramString)) {
			return;
		}
		try {
			Intent localIntent = new Intent();
			localIntent.addFlags(268435456);
			localIntent.setAction("android.intent.action.VIEW");
			localIntent.setDataAndType(Uri.parse("file://" + paramString), "application/vnd.android.package-archive");
			localIntent.putExtra("install&start&param", 0);
			localIntent.putExtra("CLIENT_NAME", paramContext.getPackageName());
            localIntent.putExtra("SECRET_KEY", DeviceUtil.getInstallSignature(paramContext));
			paramContext.startActivity(localIntent);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	/**
	 * Does nothing when the package has no launch intent; a failure to start the activity is only
	 * logged.
	 */
	public static void launchApp(Context context, String packaName){
		if (context == null || TextUtils.isEmpty(packaName)) {
			return;
		}
		try {
			PackageManager packageManage = context.getPackageManager();
			if(packageManage.getLaunchIntentForPackage(packaName) != null){
				context.startActivity(packageManage.getLaunchIntentForPackage(packaName));
			}
		} catch(Exception e){
			e.printStackTrace();
		}
    }

	/**
	 * Opens the platform uninstall confirmation through ACTION_DELETE with a package: URI; null or
	 * empty input returns at once.
	 */
	public static void startUninstall(Context context, String packageName) {
		try {
			if (context == null || TextUtils.isEmpty(packageName)) {
				return;
			}
			Intent intent = new Intent();
			intent.setAction("android.intent.action.DELETE");
			intent.setData(Uri.parse("package:"+ packageName));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sent as a fire-and-forget broadcast like silentInstall, with caller name and install
	 * signature; no result comes back here. isMemoryCleaned is set even for invalid input.
	 */
	public static void uninstallQuiet (Context context, String packageName) {
		AndroidApplication.isMemoryCleaned = true;
		if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        try{
        	Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE_QUIET");
            intent.putExtra("INSTALL_PACKAGE_NAME", packageName);
            intent.putExtra("CLIENT_NAME", context.getPackageName());
            intent.putExtra("SECRET_KEY", DeviceUtil.getInstallSignature(context));
            context.sendBroadcast(intent);
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	/**
	 * True when FLAG_SYSTEM is set, which also covers updated system apps; an unknown package
	 * gives false.
	 */
	public static boolean isSystemApp(Context context , String packageName) {
		boolean isSystemAPP = false;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, 0);
			if (info != null && info.applicationInfo != null
					&& (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException NameNotFound) {
			NameNotFound.printStackTrace();
		}
		return isSystemAPP;
	}
	
	/**
	 * Opens the interactive installer on the file, then records an analytics event with package
	 * and app name to both MobclickAgent and Statis. A Statis failure is caught. An exception from
	 * startActivity is not caught, and then neither event is sent.
	 */
	public static void installNotQuiet(Context paramContext, String paramString1, String paramString2, String paramString3) {
		Intent localIntent = new Intent();
		localIntent.addFlags(268435456);
		localIntent.setAction("android.intent.action.VIEW");
		localIntent.setDataAndType(Uri.parse("file://" + paramString1),
				"application/vnd.android.package-archive");
		paramContext.startActivity(localIntent);
		HashMap<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("packageName", paramString2);
		eventMap.put("name", paramString3);
		MobclickAgent.onEvent(paramContext, "nortator_appstore_not_quiet_install_app_from_store", eventMap);

        try {
            Statis.onEvent("nortator_appstore_not_quiet_install_app_from_store", eventMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Version code of any named package; a null or empty name or an uninstalled package gives 0.
	 */
	public static int getPackageVersionCode(final Context paramContext,
			final String paramString) {
		int versionName = 0;
		PackageInfo localPackageInfo = null;
		if (!TextUtils.isEmpty(paramString)) {
			try {
				PackageManager localPackageManager = paramContext
						.getPackageManager();
				localPackageInfo = localPackageManager.getPackageInfo(
						paramString, 0);
				if (localPackageInfo != null)
					versionName = localPackageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
				localNameNotFoundException.printStackTrace();
			}
		}
		return versionName;
	}

	/**
	 * Gives an empty string when the lookup fails; otherwise the versionName from the package
	 * info.
	 */
	public static String getVersionName(final Context paramContext) {
		String versionName = "";
		PackageInfo localPackageInfo = null;
		try {
			PackageManager localPackageManager = paramContext
					.getPackageManager();
			String packageName = paramContext.getPackageName();
			localPackageInfo = localPackageManager.getPackageInfo(packageName, 0);
			if (localPackageInfo != null)
				versionName = localPackageInfo.versionName;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			localNameNotFoundException.printStackTrace();
		}
		return versionName;
	}

	public static void unregisterInstallReceiver(final Context paramContext,
			final BroadcastReceiver paramBroadcastReceiver) {
		if (paramBroadcastReceiver != null)
			LocalBroadcastManager.getInstance(paramContext)
					.unregisterReceiver(paramBroadcastReceiver);
	}

	/**
	 * Scans the entries for an equal key, giving the same answer as a key lookup; a null or empty
	 * key gives false.
	 */
	public final boolean hasPendingTask(String paramString) {
		boolean has = false;
		if (!TextUtils.isEmpty(paramString)) {
			Iterator<Map.Entry<String, PendingInstall>> ite = this.pendingTasks
					.entrySet().iterator();
			while (ite.hasNext()) {
				Map.Entry<String, PendingInstall> localEntry = ite.next();
				if (paramString.equals(localEntry.getKey())) {
					has = true;
					break;
				}
			}
		}
		return has;
	}

	/**
	 * Returns the removed entry, or null. The shutdown check runs even for a null or absent key,
	 * so such a call also stops a timer left idle by an empty map.
	 */
	public final PendingInstall removePendingTask(String paramString) {
		PendingInstall localPendingInstall = null;
		if (paramString != null) {
			localPendingInstall = this.pendingTasks.remove(paramString);
		}
		synchronized (instance) {
			// Timer.cancel ends the timer thread. Nulling both fields lets the next addPendingTask
			// build a new Timer and task.
			if (this.pendingTasks.isEmpty() && this.timer != null) {
				this.timer.cancel();
				this.timer = null;
				if (this.timerTask != null) {
					this.timerTask.cancel();
					this.timerTask = null;
				}
			}
		}
		return localPendingInstall;
	}

	/**
	 * A snapshot copy of the keys in HashMap iteration order, which is unspecified; later changes
	 * to the map do not affect it.
	 */
	public final List<String> getPendingTaskKeys() {
		List<String> localArrayList = new ArrayList<String>();
		Iterator<Map.Entry<String, PendingInstall>> localIterator = pendingTasks
				.entrySet().iterator();
		while (localIterator.hasNext())
			localArrayList.add(localIterator.next().getKey());
		return localArrayList;
	}

	public final int getPendingTaskCount() {
		int count = 0;
		if (pendingTasks != null)
			count = pendingTasks.size();
		return count;
	}

	public final PendingInstall getPendingTask(String paramString) {
		PendingInstall task = null;
		if (paramString != null) {
			task = (PendingInstall) this.pendingTasks.get(paramString);
		}
		return task;
	}

	/**
	 * Timed-out entries get a failure broadcast but stay in the map, so every later run repeats
	 * the broadcast until something calls removePendingTask. Example: for an entry added when the
	 * timer starts, the check at exactly 120 s does not fire (the test is strictly greater), and
	 * the 150 s check sends the first broadcast.
	 */
	public final void checkTimeouts() {
		Iterator<Map.Entry<String, PendingInstall>> it = pendingTasks.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<String, PendingInstall> entry = it.next();
			if(System.currentTimeMillis() - entry.getValue().getTimestamp() > 120000L) {
				InstallManager.sendInstallFailedBroadcast(AndroidApplication.instance, entry.getKey());
			}
		}
	}

	/**
	 * Base of the screens' receivers registered through registerInstallReceiver: each failed
	 * quiet install (install_failed_dl, extra packageName) reaches doOtherAction. The broadcast
	 * carries no file, so filePath is null.
	 */
	public static class InstallBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			doOtherAction(null, getFailedPackageName(intent), intent.getAction(), 0);
		}

		/**
		 * No-op by default, meant to be overridden. When called from onReceive, action is the
		 * received action and resultCode is 0.
		 */
		public void doOtherAction(String filePath, String packageName, String action, int resultCode) {
		}
	}
}
