package com.nortator.tvos.appstore.appmodule.setting.update;

import android.widget.TextView;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.service.PackageUpdateInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** App update: the update service's list, "update all" downloads through DownloadHelper with progress. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateActivityTest {

	static final String PKG = "com.example.tv.drama"; // catalogue: 1.2.0 (120), 1048576 bytes

	@Test
	public void updateAllDownloadsTheNewerVersion() throws Exception {
		Host.install(PKG, "追剧助手", 1000);
		Robolectric.buildService(PackageUpdateInfoService.class).create().startCommand(0, 1);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AndroidApplication.instance.getAppDetailsList() != null;
			}
		});
		final AppUpdateActivity a = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
		assertEquals(1, a.adapter.getItemCount());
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
}
