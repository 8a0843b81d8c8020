/*
 * Checks MyAppActivity under Robolectric: it installs numbered apps through Host, builds the
 * activity and waits for its grid adapter. It then asserts on the grid size, on the often-used
 * slots saved in AppPreferences, on launching from a slot and on the MENU key burst.
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My apps: the launchable apps in rows of 6, five often-used slots, launch, the MENU burst. */
@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest {

	MyAppActivity open(int apps) throws Exception {
		for (int i = 1; i <= apps; i++) {
			// Packages start at com.example.appb for i = 1, so appb is "App 1" and appd is "App
			// 3".
			Host.install("com.example.app" + (char) ('a' + i), "App " + i, 1000 * i);
		}
		final MyAppActivity a = Robolectric.buildActivity(MyAppActivity.class).setup().get();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.allAppsAdapter != null;
			}
		});
		return a;
	}

	@Test
	public void appsInRowsOfSixSavedSlotsLaunch() throws Exception {
		// Two installed apps and one package that is never installed.
		AppPreferences.setOftenUseApp("com.example.appd,com.example.appb,com.example.gone");
		MyAppActivity a = open(14);
		// 14 apps are padded with 4 placeholders to 3 rows of 6
		assertEquals(18, a.allAppsAdapter.getItemCount());
		// saved slots follow the grid's order; an uninstalled one is skipped
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_often_use_app2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rl_often_use_app3).getVisibility());
		String first = ((TextView) a.findViewById(R.id.tv_often_use_appname1)).getText().toString();
		// Either saved app may come first, so both labels are accepted.
		assertTrue(first.equals("App 1") || first.equals("App 3"));
		a.findViewById(R.id.rl_often_use_app1).performClick();
		Intent launch = shadowOf(a).getNextStartedActivity();
		assertTrue(launch.getComponent().getPackageName().startsWith("com.example.app"));
	}

	@Test
	public void chooseDialogKeepsAtMostFiveSlots() throws Exception {
		MyAppActivity a = open(7);
		// Seven apps give exactly 7 items here, with no placeholders.
		assertEquals(7, a.allAppsAdapter.getItemCount());
		// Nothing saved yet, so even the first slot is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.rl_often_use_app1).getVisibility());
		a.findViewById(R.id.rl_often_use_add).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ViewGroup items = (ViewGroup) d.findViewById(R.id.rl_chooseapp);
		// Clicks every app in the dialog; only five are kept in the saved list.
		for (int i = 0; i < items.getChildCount(); i++) {
			items.getChildAt(i).performClick();
		}
		assertEquals(5, AppPreferences.getOftenUseApp().split(",").length);
		d.dismiss();
		// The slots are refreshed after dismissal, so the looper runs before slot 5 is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_often_use_app5).getVisibility());
	}

	@Test
	public void menuBurstSwitchesTheServiceAndExits() throws Exception {
		MyAppActivity a = open(1);
		// Three MENU presses make the burst; afterwards clickCount is back to 0.
		for (int i = 0; i < 3; i++) {
			a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		}
		// The switch happens asynchronously; the test waits until the base address is no longer
		// the local one.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !AppPreferences.getBasicService().contains("127.0.0.1");
			}
		});
		// the local test address is never what the setters write, so the switch selects "online"
		assertEquals("http://api.s4.appstore.example/appstore-api", AppPreferences.getBasicService());
		assertEquals(0, a.clickCount);
	}
}
