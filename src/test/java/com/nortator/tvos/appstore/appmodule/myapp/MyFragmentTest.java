/*
 * Tests the manage tab, MyFragment, hosted on the home screen. open builds it through Host.homeTab
 * and waits until the store's upgrade check has set updateStatus. The first test clicks each tile
 * and checks the activity it starts, the counters kept in AppPreferences, the update badge and the
 * focus broadcasts exchanged with the tab bar. The second follows the missing-tool path from the
 * install dialog to the quiet install broadcast, then to the launch after the install-success
 * broadcast.
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.filetransfer.FileTransferActivity;
import com.nortator.tvos.appstore.appmodule.setting.AccelerateActivity;
import com.nortator.tvos.appstore.appmodule.setting.AppInstallingActivity;
import com.nortator.tvos.appstore.appmodule.setting.FeedbackActivity;
import com.nortator.tvos.appstore.appmodule.setting.TouchusActivity;
import com.nortator.tvos.appstore.appmodule.setting.UninstallActivity;
import com.nortator.tvos.appstore.appmodule.setting.update.AppUpdateActivity;
import com.nortator.tvos.appstore.appmodule.update.UpdateActivity;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manage tab: tiles open their screens, usage counters, badges, focus hand-over, tool install. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

	/** Opens the home screen on its manage tab, as the program does, and waits for the store's upgrade answer. */
	static MyFragment open() throws Exception {
		final MyFragment tab = Host.homeTab(5, MyFragment.class);
		// updateStatus stays null until the upgrade check answers, so tests see "hasnew" or
		// "nonnew" and never an unset value.
		Host.waitFor(() -> tab.updateStatus != null);
		return tab;
	}

	static String started(Activity host, int tile) {
		// Takes the started intent off the host's queue, so each call sees only the activity its
		// own click started.
		host.findViewById(tile).performClick();
		return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void tilesOpenTheirScreensAndCount() throws Exception {
		// The upgrade is offered only while the tab opens, so the check answers "hasnew"; the
		// finally block restores the shared catalogue for other tests.
		StandInServer.store().catalogue().getAsJsonObject("store").addProperty("offered", true);
		MyFragment tab;
		try {
			tab = open();
		} finally {
			StandInServer.store().catalogue().getAsJsonObject("store").addProperty("offered", false);
		}
		Activity host = tab.getActivity();
		assertEquals("hasnew", tab.updateStatus);
		assertEquals(View.VISIBLE, tab.storeUpdateNewBadge.getVisibility());
		assertEquals("V1.0", ((TextView) host.findViewById(R.id.tv_store_version)).getText().toString());

		assertEquals(MyAppActivity.class.getName(), started(host, R.id.rl_line1_1));
		assertEquals(AccelerateActivity.class.getName(), started(host, R.id.rl_line1_2));
		assertEquals(UninstallActivity.class.getName(), started(host, R.id.rl_line1_3));
		assertEquals(AppInstallingActivity.class.getName(), started(host, R.id.rl_line1_4));
		assertEquals(AppUpdateActivity.class.getName(), started(host, R.id.rl_line2_1));
		assertEquals(FileTransferActivity.class.getName(), started(host, R.id.rl_line3_1));
		assertEquals(FeedbackActivity.class.getName(), started(host, R.id.rl_line3_2));
		assertEquals(TouchusActivity.class.getName(), started(host, R.id.rl_line3_3));
		TouchusActivity about = Robolectric.buildActivity(TouchusActivity.class).setup().get();
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_touchus_version)).getText().toString());
		// The last tile opens UpdateActivity with the catalogue's versionCode 2, because the
		// upgrade was offered when the tab opened.
		host.findViewById(R.id.rl_line3_4).performClick();
		Intent update = shadowOf(host).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
		assertEquals(2, ((UpdateInfo) update.getSerializableExtra("data")).versionCode);
		// Each of these counters is 1 after the single round of clicks above.
		assertEquals(1, AppPreferences.getFileTransferCount());
		assertEquals(1, AppPreferences.getDownManagerCount());
		assertEquals(1, AppPreferences.getAppUpgradeCount());

		// the update service's list shows as the badge
		AndroidApplication.instance.setAppDetailsList(Arrays.asList(new AppDetailsModel(), new AppDetailsModel()));
		// The badge shows the list's size right after setAppDetailsList, with no idle in between.
		assertEquals("2", ((TextView) host.findViewById(R.id.tv_update_count)).getText().toString());

		// focus comes in from the tab bar and Up on the top row leaves for the tabs
		LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("com.nortator.tvos.appstore.skip.right").putExtra("tab_type", 106));
		ShadowLooper.idleMainLooper();
		assertTrue(tab.myAppLayout.isFocused());
		final List<Integer> columns = new ArrayList<Integer>();
		LocalBroadcastManager.getInstance(host).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				columns.add(intent.getIntExtra("column_type", 0));
			}
		}, new IntentFilter("com.nortator.tvos.appstore.skip.up"));
		// Up on uninstallLayout, in the top row, sends exactly one skip.up broadcast, carrying
		// column_type 304.
		tab.onKey(tab.uninstallLayout, KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(304), columns);
	}

	@Test
	public void missingToolDownloadsInstallsThenLaunches() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// the host has the quiet installer
		AndroidApplication.isMainProcess = true;
		MyFragment tab = open();
		Activity host = tab.getActivity();
		// Without an offer the upgrade check answers "nonnew".
		assertEquals("nonnew", tab.updateStatus);
		host.findViewById(R.id.rl_line2_2).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_message_install).performClick();
		// the tool's apk comes from the store server and goes to the quiet installer
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Scans every broadcast sent so far for the quiet install action.
				for (Intent i : shadowOf(app).getBroadcastIntents()) {
					if ("android.intent.action.INSTALL_PACKAGE_QUIET".equals(i.getAction())) return true;
				}
				return false;
			}
		});
		// The tool's package stays among InstallManager's pending tasks until the success
		// broadcast arrives.
		assertTrue(com.nortator.tvos.appstore.application.util.InstallManager.getInstance().getPendingTaskKeys()
				.contains(AppConstants.TOOLS_PACKAGE));
		// the host installed it: the tool's screen opens and the dialog closes
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.nortator.tvos.appstore.quite.clean_install_success_dl"));
		// The success is handled on the main looper, which closes the dialog and starts the tool's
		// activity.
		ShadowLooper.idleMainLooper();
		assertTrue(!dialog.isShowing());
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals("com.nortator.tvmgrserver.LetvCleanActivity", launch.getComponent().getClassName());
	}
}
