/*
 * Runs PackageUpdateInfoService once over four installed packages and two ignore rows, then checks
 * both the update list it leaves in AndroidApplication and the count in the badge broadcast.
 */
package com.nortator.tvos.appstore.service;

import android.app.Application;
import android.content.Intent;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.database.IgnoreAppHelper;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Update check: the store's newer versions of installed apps, less ignored ones, and the launcher badge. */
@RunWith(RobolectricTestRunner.class)
public class PackageUpdateInfoServiceTest {

	@Test
	public void listsNewerVersionsSkipsIgnoredAndUpdatesTheBadge() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		Host.install("com.example.tv.moviebox", 300); // store: 310
		Host.install("com.example.tv.cinema", 205); // store: 205
		Host.install("com.example.tv.drama", 100); // store: 120, ignored below
		Host.install("com.example.tv.sports", 40); // store: 41, an older version was ignored
		// Ignore rows match on version. Drama's ignored 120 equals the store's 120, so it is
		// dropped. Sports ignored 40, but the store has 41, so it is still listed. Cinema's 205 is
		// not newer, so only moviebox and sports remain.
		IgnoreAppHelper.getInstance(app).getWritableDatabase().execSQL(
				"insert into ignoreapp (packageName, versionCode) values (?, ?), (?, ?)",
				new Object[] { "com.example.tv.drama", 120, "com.example.tv.sports", 40 });

		Robolectric.buildService(PackageUpdateInfoService.class).create().startCommand(0, 1);
		// startCommand returns before the check ends, so this polls until the service clears
		// isUpdating.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !PackageUpdateInfoService.isUpdating;
			}
		});
		// A TreeMap sorts the results by package, which keeps the string compared below stable.
		Map<String, Integer> updates = new TreeMap<String, Integer>();
		for (AppDetailsModel update : AndroidApplication.instance.getAppDetailsList()) {
			updates.put(update.pkg, update.versionCode);
		}
		assertEquals("{com.example.tv.moviebox=310, com.example.tv.sports=41}", updates.toString());
		// The badge is the last broadcast sent, and its msgCount equals the two updates listed.
		Intent badge = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("android.intent.action.LETV_BADGE_MESSAGE.UPDATE", badge.getAction());
		assertEquals(2, badge.getIntExtra("msgCount", -1));
	}

}
