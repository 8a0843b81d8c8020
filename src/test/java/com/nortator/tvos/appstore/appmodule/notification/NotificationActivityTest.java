/*
 * Robolectric test of the quick menu. Usage counts for two tools are written to the
 * "DUOLESTORE_SP" preferences and three apps are installed through Host, all before the activity
 * is built, because the tiles are filled from them during setup. The test follows the memory
 * gauge, the tool tiles ordered by count, D-pad focus moving across the top row, and the
 * frequent-apps row, which fills asynchronously. It ends on the cleaner tile: the dialog offers
 * the manager app, and its install button ends in an ACTION_VIEW intent for the downloaded apk.
 */
package com.nortator.tvos.appstore.appmodule.notification;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.setting.update.AppUpdateActivity;
import com.nortator.tvos.appstore.widget.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quick menu (MENU on home): memory gauge, tool tiles by usage, frequent apps, tool install. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

	@Test
	public void menuShowsGaugeToolsAppsAndInstallsAMissingTool() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the counts exist before setup reads them; filetransfer
		// at 5 outranks appupgrade at 3.
		app.getSharedPreferences("DUOLESTORE_SP", 0).edit().putInt("filetransfer", 5).putInt("appupgrade", 3).commit();
		Host.install("com.example.tv.cinema", "Cinema", 1000);
		Host.install("com.example.tv.music", "Music", 1000);
		Host.install("com.example.tv.chess", "Chess", 1000);
		final NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();

		// Only digits followed by a percent sign are accepted, so an empty or
		// formatted-with-decimals value fails.
		assertTrue(((TextView) a.findViewById(R.id.tv_memory_percent)).getText().toString().matches("\\d+%"));
		// most used tool first, the runner-up second
		assertEquals(a.getString(R.string.my_filetransfer), ((TextView) a.findViewById(R.id.tv_top_1)).getText().toString());
		assertEquals(a.getString(R.string.my_appupdate), ((TextView) a.findViewById(R.id.tv_top_2)).getText().toString());
		// the tiles keep their places as focus moves: accelerate, clean, then the tools by usage; the apps' row below
		a.findViewById(R.id.rl_accelerate).requestFocus();
		// Starting on accelerate, three right presses pass clean and the first tool tile and stop
		// on the second tool tile, which holds the update tool.
		for (int i = 0; i < 3; i++) Host.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(a.findViewById(R.id.rl_top_2).isFocused());
		Host.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		// getNextStartedActivity removes the intent it returns, so the later app-launch check sees
		// only intents started after this point.
		assertEquals(AppUpdateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The apps' row is filled after setup, so the test waits until the third label has text
		// before reading all three.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) a.findViewById(R.id.tv_app_3)).getText().length() > 0;
			}
		});
		List<String> names = new ArrayList<String>();
		for (int id : new int[] { R.id.tv_app_1, R.id.tv_app_2, R.id.tv_app_3 }) {
			names.add(((TextView) a.findViewById(id)).getText().toString());
		}
		// Only which apps are shown is asserted, not their order, so the names are sorted first.
		Collections.sort(names);
		assertEquals("[Chess, Cinema, Music]", names.toString());
		a.findViewById(R.id.rl_app_1).performClick();
		// The label is lower-cased to form the package suffix, for example "Cinema" becomes
		// "com.example.tv.cinema".
		String first = ((TextView) a.findViewById(R.id.tv_app_1)).getText().toString().toLowerCase();
		assertEquals("com.example.tv." + first, shadowOf(a).getNextStartedActivity().getComponent().getPackageName());

		// the cleaner needs the TV manager: offered, downloaded from the store, handed to the installer
		a.findViewById(R.id.rl_clean).performClick();
		// Clicking the cleaner while the manager app is missing shows a MessageDialog, taken as
		// the latest dialog Robolectric recorded.
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_message_install).performClick();
		// peekNextStartedActivity does not remove the intent, so the test can keep checking until
		// the download has finished and the installer's view intent for the apk arrives.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent install = shadowOf(a).peekNextStartedActivity();
				return install != null && Intent.ACTION_VIEW.equals(install.getAction())
						&& install.getDataString().endsWith("/com.nortator.tvmgrserver.apk");
			}
		});
		// The dialog is dismissed once the apk has been handed to the installer.
		assertTrue(!dialog.isShowing());
	}
}
