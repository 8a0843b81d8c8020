package com.nortator.tvos.appstore.appmodule.push;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.nortator.tvos.appstore.appmodule.myapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push install: what the store pushes (/api/app/slience/store) is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class PushDownloadServiceTest {

	@Test
	public void pushedAppsNotInstalledAtTheirVersionAreDownloadedAndInstalled() throws Exception {
		final Application app = Host.app();
		// the store pushes moviebox 310 and cleaner 72; moviebox is already installed at 310
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.tv.moviebox";
		info.versionCode = 310;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		shadowOf(app.getPackageManager()).installPackage(info);

		Robolectric.buildService(PushDownloadService.class, new Intent().putExtra("from", "boot")).create().startCommand(0, 1);
		final List<Intent> installs = new ArrayList<Intent>();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent started;
				while ((started = shadowOf(app).getNextStartedActivity()) != null) {
					installs.add(started);
				}
				return !installs.isEmpty();
			}
		});
		assertEquals(1, installs.size());
		assertEquals("application/vnd.android.package-archive", installs.get(0).getType());
		assertTrue(installs.get(0).getDataString().endsWith("/com.example.tv.cleaner.apk"));
		List<String> reported = new ArrayList<String>();
		for (Map<String, String> report : StandInServer.store().downloadReports()) {
			reported.add(report.get("pkgName"));
		}
		assertTrue(reported.contains("com.example.tv.cleaner"));
		assertFalse(reported.contains("com.example.tv.moviebox"));
	}
}
