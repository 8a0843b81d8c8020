/*
 * Drives the launcher activity under Robolectric against StandInServer and checks which screen it
 * hands on to. On a first run that is the guide, when the catalogue offers an upgrade it is the
 * update screen, and after the boot ad or with no server it is home. Each test goes through
 * launch, which sets the first-run flag and clears earlier started activities. It then polls with
 * await until the asynchronous answer has been applied on the main looper. The catalogue's
 * "offered" flag is shared by all tests, so setUp resets it, and the upgrade test restores
 * minVersionCode before it ends.
 */
package com.nortator.tvos.appstore.appmodule.loading;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.guide.GuideActivity;
import com.nortator.tvos.appstore.appmodule.update.UpdateActivity;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, started from the manifest's launcher intent against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	/**
	 * The Robolectric application for the test; its shadow queues the activities started by a
	 * launched screen, and awaitNext reads that queue.
	 */
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Without this reset, a test running after the upgrade test would open UpdateActivity
		// instead of the guide or home.
		StandInServer.store().catalogue().getAsJsonObject("store").addProperty("offered", false);
	}

	/** Starts the launcher activity; the screens started before (by an earlier launch) are cleared first. */
	LoadingActivity launch(boolean firstRun) throws Exception {
		// Written before the activity is built, because setup() runs onCreate, and the route is
		// decided from there.
		AppPreferences.getInstance().setFirstLoading(firstRun);
		// Tests that launch twice would otherwise read the earlier launch's started activity from
		// the application's queue.
		shadowOf(app).clearNextStartedActivities();
		// Resolving the launcher from the package manager ties the test to the manifest; if the
		// launcher is another class, the cast to LoadingActivity throws.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return (LoadingActivity) Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
	}

	/**
	 * Runs what the main looper has due until the condition holds (60 s at most). Its clock stands
	 * still, so however slow the machine, the splash's 5 s fallback never comes before the server's answer.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		// Polls in real time, sleeping 20 ms between rounds, while the looper runs only tasks
		// already due; it stops when the condition holds or after 60 s, and the assertion below
		// turns a timeout into a failure.
		for (long end = System.currentTimeMillis() + 60000; !done.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	/** Takes the screen the launch started, once it has started one. */
	Intent awaitNext() throws Exception {
		// Peeks while polling so that nothing is consumed, then takes the intent once one is
		// there.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	static void awaitAd(LoadingActivity a) throws Exception {
		// loadingModel is set once the boot ad's answer has arrived, so this waits for the ad
		// rather than for a started screen.
		await(() -> a.loadingModel != null);
	}

	@Test
	public void firstRunOpensTheGuide() throws Exception {
		LoadingActivity a = launch(true);
		Intent next = awaitNext();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void laterRunShowsTheBootAdCountsDownAndOpensHome() throws Exception {
		LoadingActivity a = launch(false);
		awaitAd(a);
		assertEquals("com.example.tv.snake", a.loadingModel.getPkg());
		assertEquals(View.VISIBLE, a.backgroundImage.getVisibility());
		// Fresco can't decode the ad here, so its final-image callback (message 4) is sent by hand
		a.sendMessage(4);
		ShadowLooper.idleMainLooper();
		// The countdown starts at 3 s: after 2 s of looper time nothing has started, and after 4 s
		// the text reads 0s and MainActivity has been started.
		assertEquals("广告时间还剩:3s", a.countdownText.getText().toString());
		assertEquals(View.VISIBLE, a.okGifView.getVisibility());
		assertEquals(null, shadowOf(a).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(null, shadowOf(a).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("广告时间还剩:0s", a.countdownText.getText().toString());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anUpdateAnswerAfterTheFallbacksAdHasEndedOpensHome() throws Exception {
		LoadingActivity a = launch(false);
		awaitAd(a);
		// as if the 5 s fallback had asked for the ad, and it had ended before the update check answered
		a.updateChecked = false;
		a.adFinished = true;
		a.loadingModel = null;
		new UpdateInfoCallback(a, a, false, new UpdateInfoTypeToken(a).getType()).responseSuccess(new IResponse<UpdateInfo>());
		ShadowLooper.idleMainLooper();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// loadingModel is still null, so the late answer did not bring the ad back.
		assertEquals(null, a.loadingModel);
	}

	@Test
	public void okOnTheAdOpensItsAppAndBackSkipsToHome() throws Exception {
		LoadingActivity a = launch(false);
		awaitAd(a);
		// DPAD_CENTER on the ad opens DetailActivity for the ad's package, with a from extra that
		// names this entry point.
		a.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.example.tv.snake", detail.getStringExtra("pkg"));
		assertEquals("from_loading_ad_ok", detail.getStringExtra("from"));

		// launch cleared the application's queue, and b's started activity is read through b's own
		// shadow.
		LoadingActivity b = launch(false);
		awaitAd(b);
		b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// BACK skips the rest of the ad; the idle lets the posted hand-over to home run.
		ShadowLooper.idleMainLooper();
		assertEquals(MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOfferedOrForcedUpgradeOpensTheUpdateScreen() throws Exception {
		JsonObject store = StandInServer.store().catalogue().getAsJsonObject("store");
		store.addProperty("offered", true);
		// With minVersionCode 1, equal to the app's version, the upgrade is offered but not
		// forced; with 2 it is forced. In both rounds the catalogue gives versionCode 2.
		for (int minVersion : new int[] {1, 2}) {
			// the app is version 1: a minimum above it makes the upgrade forced
			store.addProperty("minVersionCode", minVersion);
			launch(true);
			Intent next = awaitNext();
			assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
			// A non-null resolve shows that UpdateActivity is declared in the manifest.
			assertNotNull(app.getPackageManager().resolveActivity(next, 0));
			UpdateInfo info = (UpdateInfo) next.getSerializableExtra("data");
			assertEquals(2, info.versionCode);
			assertEquals(minVersion > 1, info.force);
		}
		// Puts back the shared minimum; setUp resets "offered".
		store.addProperty("minVersionCode", 1);
	}

	@Test
	public void withNoServerTheSplashStillHandsOn() throws Exception {
		// The port is kept so that the finally block restarts the server on the address the app is
		// using, even when an assertion fails.
		int port = new URL(StandInServer.baseUrl()).getPort();
		StandInServer.stop();
		try {
			// With the server stopped, the failed requests still lead to the guide on a first run
			// and to home on a later run.
			launch(true);
			assertEquals(GuideActivity.class.getName(), awaitNext().getComponent().getClassName());
			launch(false);
			assertEquals(MainActivity.class.getName(), awaitNext().getComponent().getClassName());
		} finally {
			StandInServer.start(port);
		}
	}
}
