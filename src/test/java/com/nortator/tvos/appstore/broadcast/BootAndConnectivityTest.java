package com.nortator.tvos.appstore.broadcast;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.nortator.tvos.appstore.service.PackageUpdateInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manifest's boot and connectivity receivers, sent their broadcasts as the host sends them. */
@RunWith(RobolectricTestRunner.class)
public class BootAndConnectivityTest {

	@Test
	public void bootAndConnectivityStartUpdateCheckPushInstallAndAccelerateBox() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the action arrives as a fresh string from the host, not as the app's constant
		app.sendBroadcast(new Intent(new String(Intent.ACTION_BOOT_COMPLETED.toCharArray())));
		ShadowLooper.idleMainLooper();
		assertEquals("[PackageUpdateInfoService, PushDownloadService:boot, ShowBoxService]", started(app).toString());

		// connectivity (the default network is connected): the update check once per process,
		// the push install again, the box re-timed
		PackageUpdateInfoService.isUpdating = false;
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		List<String> started = started(app);
		assertTrue(started.remove("PackageUpdateInfoService")); // NetWorkChangedReceiver's
		assertEquals("[PushDownloadService:networkchange, ShowBoxService]", started.toString());
		assertTrue(PackageUpdateInfoService.isUpdating);
	}

	static List<String> started(Application app) {
		List<String> names = new ArrayList<String>();
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			String name = service.getComponent().getShortClassName();
			name = name.substring(name.lastIndexOf('.') + 1);
			names.add(service.hasExtra("from") ? name + ":" + service.getStringExtra("from") : name);
		}
		return names;
	}
}
