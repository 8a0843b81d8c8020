/*
 * Installs three packages of sizes 1000, 50000 and 20000 and checks that the uninstall screen
 * lists them largest first, so big is at index 0, mid at 1 and small at 2. Outside batch mode, an
 * item click starts the system ACTION_DELETE screen for that package URI. In batch mode, the first
 * batch click enters selection, item clicks mark entries, and the second batch click starts the
 * delete for the first marked app. The next delete waits for a PACKAGE_REMOVED broadcast and a
 * delay on the main looper; afterwards no entry stays selected.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Uninstall: installed apps largest first, the system's delete screen, batch mode one after another. */
@RunWith(RobolectricTestRunner.class)
public class UninstallActivityTest {

	@Test
	public void largestFirstDeleteIntentAndBatch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.install("com.example.small", "Small", 1000);
		Host.install("com.example.big", "Big", 50000);
		Host.install("com.example.mid", "Mid", 20000);
		UninstallActivity a = Robolectric.buildActivity(UninstallActivity.class).setup().get();
		assertEquals(3, a.adapter.getItemCount());
		// getAppName holds the package name here, so the size order is checked by package.
		assertEquals("com.example.big", a.apps.get(0).getAppName());
		assertEquals("com.example.small", a.apps.get(2).getAppName());

		// Index 1 is the mid package of 20000, so its package URI is the expected delete data.
		a.onItemClick(null, a.apps.get(1));
		Intent delete = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals(Uri.parse("package:com.example.mid"), delete.getData());

		// batch: mark two, confirm; the second starts once the first is gone
		a.findViewById(R.id.rel_batch_uninstall).performClick();
		a.onItemClick(null, a.apps.get(0));
		a.onItemClick(null, a.apps.get(2));
		a.findViewById(R.id.rel_batch_uninstall).performClick();
		assertEquals(Uri.parse("package:com.example.big"), shadowOf(a).getNextStartedActivity().getData());
		// The package is removed before the broadcast, so anything the broadcast triggers already
		// sees it as uninstalled.
		shadowOf(app.getPackageManager()).removePackage("com.example.big");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.big")));
		ShadowLooper.idleMainLooper();
		assertEquals(2, a.packageNames.size());
		// Right after the broadcast is delivered, the second delete has not started yet. It is
		// held back by a delay, which the one-second idle below lets run.
		assertNull(shadowOf(a).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(Uri.parse("package:com.example.small"), shadowOf(a).getNextStartedActivity().getData());
		// Once the last marked app's delete has been started, every entry's selection mark is
		// cleared.
		for (AppInfo info : a.apps) {
			assertEquals(false, info.isSelected());
		}
	}
}
