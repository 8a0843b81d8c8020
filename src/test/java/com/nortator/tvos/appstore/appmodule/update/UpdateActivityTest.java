/*
 * Tests the store's own update screen, built from an UpdateInfo passed through
 * UpdateActivity.newIntent. With an optional offer, the version name and release note are shown.
 * After storage stats are registered, update now downloads the apk and ends with an ACTION_VIEW
 * install intent for a file of exactly the offered size, while the screen finishes. A forced offer
 * keeps the screen open on Back; an optional one lets it close.
 */
package com.nortator.tvos.appstore.appmodule.update;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store self-update: version and notes, "update now" downloads the store apk and hands it to install; forced blocks Back. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

	/**
	 * Builds an offer matching the server's store build, so 1572864 is also the length the
	 * downloaded file must have. Only force differs between the two tests.
	 */
	static UpdateInfo offer(boolean force) {
		UpdateInfo info = new UpdateInfo();
		info.success = true;
		info.force = force;
		info.versionCode = 2; // catalogue's store build: 1.1 (2), 1572864 bytes
		info.versionName = "1.1";
		info.size = 1572864;
		info.releaseNote = "faster downloads";
		info.downloadUrl = StandInServer.baseUrl() + "/download/appstore-2.apk";
		return info;
	}

	@Test
	public void updateNowDownloadsAndHandsToInstall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Free space is registered for the external storage and root directories, so any space
		// check the download makes finds room for the apk.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
		ShadowStatFs.registerStats(Environment.getRootDirectory(), 1000000, 500000, 500000);
		final UpdateActivity a = Robolectric.buildActivity(UpdateActivity.class,
				UpdateActivity.newIntent(app, offer(false), false)).setup().get();
		assertTrue(((TextView) a.findViewById(R.id.tv_update_versioncode)).getText().toString().contains("1.1"));
		assertEquals("faster downloads", ((TextView) a.findViewById(R.id.tv_updata_detial_infor)).getText().toString());

		a.findViewById(R.id.bt_updata_now).requestFocus();
		Host.press(a, KeyEvent.KEYCODE_DPAD_RIGHT); // "later" stays right of "update now" as focus moves
		assertTrue(a.findViewById(R.id.bt_not_updata).isFocused());
		// Left returns focus to update now, so the OK press that follows clicks that button and
		// not the later one.
		Host.press(a, KeyEvent.KEYCODE_DPAD_LEFT);
		Host.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		// The download is asynchronous, so the test waits for the screen to finish before looking
		// for the install intent.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		// The install intent is looked up among the application's started activities, not the
		// activity's.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file behind the intent's URI must hold the full 1572864 bytes, which shows the
		// download completed.
		assertEquals(1572864, new File(install.getData().getPath()).length());
	}

	@Test
	public void forcedUpdateBlocksBackOptionalDoesNot() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Back on a forced offer must leave the activity running, unlike the optional offer below.
		UpdateActivity forced = Robolectric.buildActivity(UpdateActivity.class,
				UpdateActivity.newIntent(app, offer(true), false)).setup().get();
		forced.onBackPressed();
		assertFalse(forced.isFinishing());
		UpdateActivity optional = Robolectric.buildActivity(UpdateActivity.class,
				UpdateActivity.newIntent(app, offer(false), false)).setup().get();
		optional.onBackPressed();
		assertTrue(optional.isFinishing());
	}
}
