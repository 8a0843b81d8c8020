package com.nortator.tvos.appstore;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.installnece.InstallNecessaryDialog;
import com.nortator.tvos.appstore.appmodule.lottery.LotteryCenterActivity;
import com.nortator.tvos.appstore.appmodule.notification.NotificationActivity;
import com.nortator.tvos.appstore.appmodule.popwindow.EventDialog;
import com.nortator.tvos.appstore.appmodule.search.SearchActivity;
import com.nortator.tvos.appstore.appmodule.vedio.FilmHotListActivity;
import com.nortator.tvos.appstore.widget.ExitRecommendDialog;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static com.nortator.tvos.appstore.Host.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, its event popup, must-have popup and exit dialog, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Host's onCreate has already run, so the server is up and basic_service points at it.
	 */
	Application app = RuntimeEnvironment.getApplication();
	String base = StandInServer.baseUrl();

	/**
	 * When firstLogin is false the flag is cleared first, so only the tests that want the
	 * first-login popup get it. Host drops the preferences singleton at each application start, so
	 * the flag does not carry over between tests.
	 */
	MainActivity home(int index, boolean firstLogin) {
		if (!firstLogin) AppPreferences.getInstance().setFirstLogin(false);
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", index)).setup().get();
	}

	@Test
	public void indexSelectsTheTabAndTheDpadWalksTheTabsWithThePages() throws Exception {
		// Index 2 is the third tab in the list below, videoTab.
		final MainActivity a = home(2, false);
		ShadowLooper.idleMainLooper();
		assertEquals(2, a.viewPager.getCurrentItem());
		assertTrue(a.videoTab.isSelected());
		// the pages take the focus when they start; Left goes back to the tab column
		List<View> tabs = Arrays.<View>asList(a.goodTab, a.rankTab, a.videoTab, a.appTab, a.gameTab, a.settingTab);
		// A page holds the focus when it starts, so Left is needed to bring the focus onto the tab
		// column.
		press(a, KeyEvent.KEYCODE_DPAD_LEFT);
		// Left may land on any tab, so the loop starts from whatever index is found here.
		int tab = tabs.indexOf(a.getWindow().getDecorView().findFocus());
		assertTrue(tab >= 0);
		// Walks Up to tab 0, then Down to tab 5, checking at each tab that it is focused and
		// selected and that the pager shows its page. Example: if Left landed on tab 2, Up visits
		// 2, 1, 0 and Down visits 0 through 5.
		for (int key : new int[] {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN}) {
			while (true) {
				assertTrue(tabs.get(tab).isFocused() && tabs.get(tab).isSelected());
				assertEquals(tab, a.viewPager.getCurrentItem());
				// The walk stops at the end tab for the key, so it never presses past the column.
				if (key == KeyEvent.KEYCODE_DPAD_UP ? tab == 0 : tab == 5) break;
				press(a, key);
				tab += key == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1;
			}
		}
		// the background the server names is asked for
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.backgroundModel != null;
			}
		});
		assertEquals(base + "/img/main-bg.png", a.backgroundModel.getImgUrl());
	}

	@Test
	public void theEventPopupShowsOnceAndGoesWhereTheEventSays() throws Exception {
		final MainActivity a = home(0, false);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The temporary background view becoming visible shows that the event reply
				// arrived and its image is loading.
				return a.tempBgView.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(7001, a.eventModel.getId());
		// Fresco can't decode the event image here: its final-image callback is called by hand
		new PopWindowImageListener(a, a.tempBgView).onFinalImageSet("event", null, null);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup instanceof EventDialog && popup.isShowing());
		assertEquals("幸运抽奖", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
		// The left button closes the popup and opens the lottery center.
		popup.findViewById(R.id.rel_btn_left).performClick();
		assertFalse(popup.isShowing());
		assertEquals(LotteryCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// the event already shown: the next home start asks again but shows nothing
		final MainActivity b = home(0, false);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return b.eventModel != null;
			}
		});
		// The second instance still fetches the event (eventModel is set) but keeps the view
		// hidden.
		assertEquals(View.GONE, b.tempBgView.getVisibility());
	}

	@Test
	public void firstLoginShowsTheMustHavePopupWhichInstallsAtMostNine() throws Exception {
		// Maps each package this test marks as necessary to its entry, so the finally block can
		// remove exactly those marks from the shared catalogue.
		JsonObject added = new JsonObject();
		for (JsonElement e : StandInServer.store().catalogue().getAsJsonArray("apps")) {
			// Entries already marked are left alone, so they keep their mark after the test.
			if (!e.getAsJsonObject().has("necessary")) {
				e.getAsJsonObject().addProperty("necessary", "应用");
				added.add(e.getAsJsonObject().get("pkg").getAsString(), e);
			}
		}
		try {
			// firstLogin true is what makes the must-have popup appear.
			final MainActivity a = home(0, true);
			Host.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowDialog.getLatestDialog() instanceof InstallNecessaryDialog;
				}
			});
			Dialog popup = ShadowDialog.getLatestDialog();
			assertTrue(popup.isShowing());
			// The popup holds nine entries; the test name says nine is the most it takes.
			assertEquals(9, a.installNecessaryModels.size());
			// The flag is cleared once the popup has shown, so it appears only on the first login.
			assertFalse(AppPreferences.getInstance().isFirstLogin());
			// The report count before the click, so that only reports from this install are
			// counted.
			final int before = StandInServer.store().downloadReports().size();
			popup.findViewById(R.id.rel_onekey_install).performClick();
			Host.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return StandInServer.store().downloadReports().size() - before >= 9;
				}
			});
			// Each of the nine new download reports has type "1".
			for (Map<String, String> r : StandInServer.store().downloadReports().subList(before, before + 9)) {
				assertEquals("1", r.get("type"));
			}
			// After the one-key install, the background-install view becomes visible.
			assertEquals(View.VISIBLE, popup.findViewById(R.id.rel_background_install).getVisibility());
		} finally {
			// Takes the marks out again even when an assertion failed, so later tests see the
			// catalogue as it was.
			for (Map.Entry<String, JsonElement> e : added.entrySet()) e.getValue().getAsJsonObject().remove("necessary");
		}
	}

	@Test
	public void backWalksToTheGoodTabThenToTheExitDialogWhoseButtonsDoWhatTheySay() throws Exception {
		// Starts on tab 3 so that the first Back has a tab to return from.
		final MainActivity a = home(3, false);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The exit dialog shows the recommended app, so the test waits until it has
				// loaded.
				return a.recommendedApp != null;
			}
		});
		// From any tab other than 0, Back returns to tab 0 and opens no dialog.
		a.onBackPressed();
		assertEquals(0, a.viewPager.getCurrentItem());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ExitRecommendDialog);

		// A second Back on tab 0 opens the exit dialog.
		a.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof ExitRecommendDialog && exit.isShowing());
		// This button opens the recommended app's detail screen with this from value.
		exit.findViewById(R.id.mv_view).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(a.recommendedApp.getPkg(), detail.getStringExtra("pkg"));
		assertEquals("from_exit_tj_u_1", detail.getStringExtra("from"));

		// The later button opens the film list and closes the dialog.
		exit.findViewById(R.id.mv_later).performClick();
		assertEquals(FilmHotListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertFalse(exit.isShowing());

		// A third Back opens the dialog again. Its now button finishes the activity and sets
		// shouldResetApp.
		a.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.mv_now).performClick();
		assertTrue(a.isFinishing() && a.shouldResetApp);
	}

	@Test
	public void menuOpensTheQuickMenuAndTheSearchIconOpensSearch() {
		MainActivity a = home(0, false);
		// The Menu key opens the notification screen.
		press(a, KeyEvent.KEYCODE_MENU);
		assertEquals(NotificationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.imageview_search).performClick();
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The search screen receives this from value.
		assertEquals("主界面", search.getStringExtra("from"));
	}

	@Test
	public void withNoNetworkHomeOpensAndTheMustHaveListOffersARetry() throws Exception {
		// The port is kept so the finally block can restart the server where basic_service still
		// points.
		int port = new URL(base).getPort();
		StandInServer.stop();
		final MainActivity a;
		try {
			// A first login here makes the app request the must-have list, and with the server
			// down that request fails.
			a = home(0, true);
			Host.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return a.popupDialog != null;
				}
			});
			assertEquals(0, a.viewPager.getCurrentItem());
			assertTrue(a.popupDialog instanceof ReloadDialog && a.popupDialog.isShowing());
			// a panel: the title over the description, the focused button with its label
			View retry = a.popupDialog.findViewById(R.id.mv_btn);
			// The title sits above the description, and the retry button starts out focused.
			assertTrue(a.popupDialog.findViewById(R.id.tv_title).getBottom() <= a.popupDialog.findViewById(R.id.tv_desc).getTop() && retry.isFocused());
			assertEquals(app.getString(R.string.reload_sure), ((TextView) ((ViewGroup) retry).getChildAt(0)).getText().toString());

			// the exit dialog with no network and no recommendation offers the TV manager's network check
			String tvmgr = AppConstants.serverPackage;
			ComponentName check = new ComponentName(tvmgr, tvmgr + ".Main");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(check);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(check, launcher);
			ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The current network is saved so it can be restored at 610.
			NetworkInfo network = connectivity.getActiveNetworkInfo();
			// A null active network is how the exit dialog learns there is no network.
			shadowOf(connectivity).setActiveNetworkInfo(null);
			a.onBackPressed();
			Dialog exit = ShadowDialog.getLatestDialog();
			assertTrue(exit instanceof ExitRecommendDialog);
			// Runs the layout pass, so the positions below are measured values.
			ShadowLooper.idleMainLooper();
			// the no-network panel stands below the title, the buttons below the panel, where Down leads from its button
			View panel = exit.findViewById(R.id.rl_left_no_net), later = exit.findViewById(R.id.mv_later);
			assertTrue(panel.getTop() >= exit.findViewById(R.id.tv_exit_title).getBottom() && later.getTop() >= panel.getBottom());
			// Down from the no-network button must reach one of the two bottom buttons.
			assertTrue(Arrays.asList(later, exit.findViewById(R.id.mv_now)).contains(exit.findViewById(R.id.mv_view_no_net).focusSearch(View.FOCUS_DOWN)));
			exit.findViewById(R.id.mv_view_no_net).performClick();
			// The no-network button starts the TV manager's launcher component.
			assertEquals(check, shadowOf(a).getNextStartedActivity().getComponent());
			shadowOf(connectivity).setActiveNetworkInfo(network); // the retry below needs the network back
		} finally {
			// Restarts on the same port, so basic_service and report_server stay valid for this
			// retry and for later tests.
			StandInServer.start(port);
		}
		// Sends OK to the reload dialog as a down and up pair, as a remote key arrives.
		a.popupDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		a.popupDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		// With the server back, the retried request shows the must-have popup.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof InstallNecessaryDialog;
			}
		});
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
