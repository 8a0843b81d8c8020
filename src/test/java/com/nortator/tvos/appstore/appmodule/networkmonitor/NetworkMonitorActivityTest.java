/*
 * Robolectric test of the network monitor screen, driven by a stats file instead of the device's
 * real counters. It installs eleven packages that request INTERNET (uids 10100 to 10110) and one
 * that does not (uid 10200). It writes a baseline stats file and injects its path into the
 * activity's private statsFilePath field between buildActivity and setup. After the first list
 * appears, the file is rewritten with larger counters and the main looper is advanced one second
 * so the per-second refresh reads them. The test then checks the nine rows are ordered by how much
 * each app downloaded since the last read.
 */
package com.nortator.tvos.appstore.appmodule.networkmonitor;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.networkmonitor.model.AppNetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Network monitor: apps asking for INTERNET with their per-uid traffic, top 9, refreshed each second. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorActivityTest {

	@Test
	public void listsTheTopNineInternetAppsAndFollowsTheirTraffic() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 11; i++) {
			install(app, "com.example.net" + i, 10100 + i, true);
		}
		install(app, "com.example.offline", 10200, false);
		File stats = new File(app.getCacheDir(), "stats");
		// Tick 0 is the baseline: received bytes are 1000 + i, so every later difference is
		// measured from here.
		writeStats(stats, 0);
		// Fails early if the manifest Robolectric merged does not declare the activity, rather
		// than failing inside setup.
		assertNotNull(app.getPackageManager().resolveActivity(
				new Intent().setComponent(new ComponentName(app, NetworkMonitorActivity.class)), 0));

		ActivityController<NetworkMonitorActivity> c = Robolectric.buildActivity(NetworkMonitorActivity.class);
		final NetworkMonitorActivity a = c.get();
		// Reflection runs on the unstarted activity so the path is in place before setup drives
		// onCreate and the first read of the file.
		Field path = NetworkMonitorActivity.class.getDeclaredField("statsFilePath");
		path.setAccessible(true);
		path.set(a, stats.getPath());
		c.setup();
		// The adapter is created only after the first load completes, so the visibility and count
		// checks must wait for it.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.adapter != null;
			}
		});
		assertEquals(View.VISIBLE, a.dataLayout.getVisibility());
		// Eleven packages use the network, but only the top nine are listed.
		assertEquals(9, a.adapter.getCount());

		// a second later: net7 downloads most, net3 next; the list follows
		writeStats(stats, 1);
		// Advancing the main looper by one second runs the scheduled refresh, which rereads the
		// file rewritten at tick 1.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(9, a.adapter.getCount());
		assertEquals("com.example.net7", ((AppNetworkInfo) a.adapter.getItem(0)).getPackageName());
		// Worked through writeStats: for net7, received bytes go from 1000 + 7 = 1007 to 1007 +
		// 50000 = 51007, a difference of 50000. For net3 the difference is 20000, and for every
		// other app it is 100, so net7 ranks first and net3 second.
		assertEquals(50000L, ((AppNetworkInfo) a.adapter.getItem(0)).getDownloadDiff());
		assertEquals("com.example.net3", ((AppNetworkInfo) a.adapter.getItem(1)).getPackageName());
		// The package without the INTERNET permission must not appear in any of the nine rows,
		// even though its uid has the largest byte counts in the file.
		for (int i = 0; i < 9; i++) {
			assertNotEquals("com.example.offline", ((AppNetworkInfo) a.adapter.getItem(i)).getPackageName());
		}
	}

	/**
	 * Registers a package with the shadow package manager under a fixed uid, so rows in the stats
	 * file can be matched to it by uid. A package without network access gets an empty permission
	 * array rather than null.
	 */
	static void install(Application app, String pkg, int uid, boolean internet) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.uid = uid;
		info.requestedPermissions = internet ? new String[] { "android.permission.INTERNET" } : new String[0];
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** /proc/net/xt_qtaguid/stats lines: uid in column 3, received bytes in 5, sent in 7. */
	static void writeStats(File file, int tick) throws Exception {
		// Writes a header line, then one row per uid in the column order given above. Sent bytes
		// are 500 + tick * 10, so at tick 1 every app has sent 510 bytes, 10 more than at tick 0.
		FileWriter w = new FileWriter(file);
		w.write("idx iface acct_tag_hex uid_tag_int cnt_set rx_bytes rx_packets tx_bytes tx_packets\n");
		for (int i = 0; i < 11; i++) {
			// The received count at tick 1 is 1000 + i plus 50000 for i = 7, 20000 for i = 3, and
			// 100 for every other app; at tick 0 it is just 1000 + i.
			long rx = 1000 + i + (tick == 0 ? 0 : i == 7 ? 50000 : i == 3 ? 20000 : 100);
			w.write((i + 2) + " wlan0 0x0 " + (10100 + i) + " 0 " + rx + " 1 " + (500 + tick * 10) + " 1\n");
		}
		// The row for uid 10200 holds the same counts at every tick, so its traffic never grows.
		w.write("20 wlan0 0x0 10200 0 99999 1 99999 1\n");
		w.close();
	}
}
