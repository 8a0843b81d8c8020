/*
 * Robolectric tests of the download manager list. The first starts a real download against a local
 * socket that accepts connections but never replies, then opens the screen and waits for the
 * single row to appear as waiting. The second skips the provider: it feeds hand-built cursor rows
 * straight into DownloadQueryCallback and checks how each provider status maps to a list state. It
 * then checks how updateInstallStatus overwrites a row's state.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.app.Application;
import android.database.MatrixCursor;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.PendingInstall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Download manager: provider rows, app info by POST /api/app/getByPkgs, the list states. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallingActivityTest {

	@Test
	public void aWaitingDownloadIsListedWithItsServerInfo() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a download host that accepts and never answers keeps the download waiting
		ServerSocket slow = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		try {
			String pkg = "com.example.tv.music";
			DownloadHelper.getInstance(app).startDownload(app, pkg, "客厅音乐",
					"http://127.0.0.1:" + slow.getLocalPort() + "/download/" + pkg + ".apk", "1.0", 100, null, "from_detail", null, null);
			final AppInstallingActivity a = Robolectric.buildActivity(AppInstallingActivity.class).setup().get();
			Host.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return a.adapter != null && a.installingApps.size() == 1;
				}
			});
			assertEquals("客厅音乐", a.installingApps.get(0).name);
			// Status 1 is the list state of a waiting download.
			assertEquals(1, a.downloadedMap.get(pkg).status);
		} finally {
			// Closing in finally releases the port even when the wait or an assertion fails.
			slow.close();
		}
	}

	static Object[] row(int id, String pkg, int status, int soFar, int total) {
		// The user_id column packs the package, nine underscores and the apk name, for example
		// "p.paused_________p.paused.apk".
		return new Object[] {id, pkg + "_________" + pkg + ".apk", status, soFar, total};
	}

	@Test
	public void providerStatusesMapToListStates() throws Exception {
		// isMainProcess is a static flag and is set to true before the activity is built.
		AndroidApplication.isMainProcess = true;
		AppInstallingActivity a = Robolectric.buildActivity(AppInstallingActivity.class).setup().get();
		// Cleared so the map holds only what the cursor below produces.
		a.downloadedMap.clear();
		// A pending install for p.installing is what separates it from p.done; both rows have
		// provider status 8.
		InstallManager.getInstance().addPendingTask("p.installing", new PendingInstall());
		MatrixCursor c = new MatrixCursor(new String[] {"_id", "user_id", "status", "bytes_so_far", "total_size"});
		c.addRow(row(1, "p.paused", 4, 10, 100));
		c.addRow(row(2, "p.waiting", 1, 0, -1));
		c.addRow(row(3, "p.running", 2, 50, 100));
		c.addRow(row(4, "p.installing", 8, 100, 100));
		c.addRow(row(5, "p.done", 8, 100, 100));
		// Same provider status as p.waiting but a total of -2 instead of -1; this row must be
		// dropped.
		c.addRow(row(6, "p.broken", 1, 0, -2));
		// The callback is called directly with a null token, so the rows are mapped without
		// querying the provider.
		new DownloadQueryCallback(a).onQueryComplete(null, c);
		// Provider 4 maps to 2, 1 to 1 and 2 to 3. Provider 8 maps to 4 only with a pending
		// install; without one the row is dropped, as is the row with total -2.
		assertEquals(2, a.downloadedMap.get("p.paused").status);
		assertEquals(1, a.downloadedMap.get("p.waiting").status);
		assertEquals(3, a.downloadedMap.get("p.running").status);
		assertEquals(4, a.downloadedMap.get("p.installing").status);
		assertFalse(a.downloadedMap.containsKey("p.done"));
		assertFalse(a.downloadedMap.containsKey("p.broken"));
		// an install that failed, then one that succeeded (package added)
		AppInstallingActivity.updateInstallStatus(a, "p.installing", -1);
		assertEquals(-1, a.downloadedMap.get("p.installing").status);
		AppInstallingActivity.updateInstallStatus(a, "p.running", 5);
		assertEquals(5, a.downloadedMap.get("p.running").status);
	}
}
