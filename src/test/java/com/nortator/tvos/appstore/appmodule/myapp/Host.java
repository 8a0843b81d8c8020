package com.nortator.tvos.appstore.appmodule.myapp;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.nortator.tvos.appstore.application.preferences.AppPreferences;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's part for the manage-tab tests: the stand-in server and launchable installed apps. */
public final class Host {

	private Host() {
	}

	/** Starts (once) the stand-in server and points basic_service at it. */
	public static Application app() throws Exception {
		String base = StandInServer.baseUrl() != null ? StandInServer.baseUrl() : StandInServer.start(0);
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("DUOLESTORE_SP", 0).edit().putString("basic_service", base).commit();
		// AppPreferences keeps the first test's preferences object in a static: start it anew
		Field instance = AppPreferences.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		AppPreferences.getInstance();
		return app;
	}

	/** Installs a third-party app with a launcher activity whose apk file has the given size. */
	public static void install(String pkg, String label, long size) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File apk = new File(app.getCacheDir(), pkg + ".apk");
		RandomAccessFile f = new RandomAccessFile(apk, "rw");
		f.setLength(size);
		f.close();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = 1;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = apk.getPath();
		info.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			// the main looper's clock follows the real time spent waiting
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}
}
