/*
 * Robolectric test of silent push installs. One pushed package is already installed at the pushed
 * version, so the service must skip it. The service is started as it would be at boot, and the
 * test collects every activity it starts until at least one appears. It then checks that exactly
 * one install intent was started, for the other package's apk, and that the download provider
 * holds only that download.
 */
package com.nortator.tvos.appstore.appmodule.push;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;

import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.downloadprovider.DownloadQuery2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push install: what the store pushes (/api/app/slience/store) is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class PushDownloadServiceTest {

	@Test
	public void pushedAppsNotInstalledAtTheirVersionAreDownloadedAndInstalled() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// the store pushes moviebox 310 and cleaner 72; moviebox is already installed at 310
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.tv.moviebox";
		// Same versionCode as the pushed one, so this package must not be downloaded again.
		info.versionCode = 310;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		shadowOf(app.getPackageManager()).installPackage(info);

		// create() and startCommand(0, 1) run onCreate and onStartCommand with no flags and start
		// id 1, passing the "from" extra set to "boot".
		Robolectric.buildService(PushDownloadService.class, new Intent().putExtra("from", "boot")).create().startCommand(0, 1);
		final List<Intent> installs = new ArrayList<Intent>();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent started;
				// getNextStartedActivity pops one intent at a time; the loop drains everything
				// started so far, and the list keeps the results across polls.
				while ((started = shadowOf(app).getNextStartedActivity()) != null) {
					installs.add(started);
				}
				return !installs.isEmpty();
			}
		});
		assertEquals(1, installs.size());
		// The installer intent carries the apk MIME type and a data URI ending in the cleaner's
		// file name.
		assertEquals("application/vnd.android.package-archive", installs.get(0).getType());
		assertTrue(installs.get(0).getDataString().endsWith("/com.example.tv.cleaner.apk"));
		// this device's downloads: the cleaner only
		List<String> downloaded = new ArrayList<String>();
		Cursor c = DownloadHelper.getDownloadManager().query(new DownloadQuery2());
		while (c.moveToNext()) {
			downloaded.add(c.getString(c.getColumnIndexOrThrow("uri")).replaceAll(".*/", ""));
		}
		c.close();
		assertEquals("[com.example.tv.cleaner.apk]", downloaded.toString());
	}
}
