package com.nortator.tvos.appstore.appmodule.setting.update;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.broadcast.InstallReceiver;
import com.nortator.tvos.appstore.service.PackageUpdateInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** App update: the update service's list, "update all" downloads through DownloadHelper with progress. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateActivityTest {

	static final String PKG = "com.example.tv.drama"; // catalogue: 1.2.0 (120), 1048576 bytes

	/** The drama app is installed in an older version; the update service lists it and the screen opens. */
	static AppUpdateActivity openWithOneUpdate() throws Exception {
		Host.install(PKG, "追剧助手", 1000);
		Robolectric.buildService(PackageUpdateInfoService.class).create().startCommand(0, 1);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AndroidApplication.instance.getAppDetailsList() != null;
			}
		});
		AppUpdateActivity a = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
		assertEquals(1, a.adapter.getItemCount());
		return a;
	}

	@Test
	public void updateAllDownloadsTheNewerVersion() throws Exception {
		final AppUpdateActivity a = openWithOneUpdate();
		assertTrue(((TextView) a.findViewById(R.id.tv_need_update_app_count)).getText().toString().startsWith("1"));

		// the remote: down from the focused "update all" reaches the single update
		assertTrue(a.findViewById(R.id.metroview_update_all).requestFocus());
		ShadowLooper.idleMainLooper();
		assertEquals(R.id.updateItemAdapterMetroView, a.findViewById(R.id.metroview_update_all).focusSearch(android.view.View.FOCUS_DOWN).getId());
		a.findViewById(R.id.metroview_update_all).performClick();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.downloadingApps != null && a.downloadingApps.containsKey(PKG)
						&& a.downloadingApps.get(PKG).currentSize == 1048576 && a.downloadingApps.get(PKG).status == 8;
			}
		});
	}

	@Test
	public void anInstalledUpdateLeavesTheScreenAfterTheListWasReloaded() throws Exception {
		final AppUpdateActivity a = openWithOneUpdate();
		// the update service runs again while the screen is open: the application holds a new list
		final java.util.List<?> shown = AndroidApplication.instance.getAppDetailsList();
		Robolectric.buildService(PackageUpdateInfoService.class).create().startCommand(0, 2);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AndroidApplication.instance.getAppDetailsList() != shown;
			}
		});
		Host.install(PKG, 120); // the new version is installed
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + PKG))
				.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), InstallReceiver.class)));
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.adapter.getItemCount() == 0;
			}
		});
		assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.rl_app_no_update).getVisibility());
	}
}
