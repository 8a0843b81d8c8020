/*
 * Exercises how ShowBoxService schedules AccelerateBoxActivity by seeding the showBoxLastTime
 * preference, starting the service, and advancing the main looper clock by whole minutes. The
 * first test checks the 20-minute delay, the preference update, the box closing itself, and its
 * click through to MainActivity. The second test checks that a recent showing holds the box back,
 * and so does the catalogue's acceleration switch when set to "0".
 */
package com.nortator.tvos.appstore.appmodule.acceleratebox.service;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.acceleratebox.AccelerateBoxActivity;
import com.nortator.tvos.appstore.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The accelerate box: 20 minutes after a start, at most once in three days, while the switch allows. */
@RunWith(RobolectricTestRunner.class)
public class ShowBoxServiceTest {

	static final long DAY = 24 * 60 * 60 * 1000L;

	@Test
	public void boxShowsAfterTwentyMinutesClosesAfterFifteenSecondsAndOpensHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Three days and one minute ago, just past the three-day gap, so the box is allowed.
		lastShown(app, System.currentTimeMillis() - 3 * DAY - 60000L);
		start();
		ShadowLooper.idleMainLooper(19, TimeUnit.MINUTES);
		assertNull(shadowOf(app).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
		Intent box = Host.next();
		assertEquals(AccelerateBoxActivity.class.getName(), box.getComponent().getClassName());
		// The service records when it showed the box, here within the last minute.
		assertTrue(app.getSharedPreferences("DUOLESTORE_SP", 0).getLong("showBoxLastTime", 0) > System.currentTimeMillis() - 60000L);

		// unanswered, the box closes itself after 15 seconds
		AccelerateBoxActivity a = Robolectric.buildActivity(AccelerateBoxActivity.class, box).setup().get();
		ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
		assertTrue(a.isFinishing());

		a = Robolectric.buildActivity(AccelerateBoxActivity.class, box).setup().get();
		a.findViewById(R.id.ib_bg).performClick();
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The home intent carries tab index 5; the default 0 would mean the extra is absent.
		assertEquals(5, home.getIntExtra("index", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void noBoxWithinThreeDaysOfTheLastOneOrWhileTheSwitchIsOff() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Three days less one hour ago is still inside the gap, so no box appears after 20
		// minutes.
		lastShown(app, System.currentTimeMillis() - 3 * DAY + 60 * 60000L);
		start();
		assertNull(awaitActivity(app, 20));

		JsonObject sw = StandInServer.store().catalogue().getAsJsonObject("switch");
		// The switch is part of the shared catalogue object the server answers with, so it is
		// changed in place and restored to "1" in finally for later tests.
		sw.addProperty("acceleration", "0");
		try {
			// Epoch 0 lies far outside the gap, so only the switch can hold the box back.
			lastShown(app, 0);
			start();
			assertNull(awaitActivity(app, 20));
		} finally {
			sw.addProperty("acceleration", "1");
		}
	}

	static void lastShown(Application app, long time) {
		app.getSharedPreferences("DUOLESTORE_SP", 0).edit().putLong("showBoxLastTime", time).commit();
	}

	/** As the boot and connectivity receiver does. */
	static void start() {
		// Calls create, then startCommand with flags 0 and start id 1.
		Robolectric.buildService(ShowBoxService.class).create().startCommand(0, 1);
	}

	/** Lets the given minutes pass, then gives the switch's answer 2 s; returns the started activity, if any. */
	static Intent awaitActivity(Application app, int minutes) throws Exception {
		ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES);
		// Allows up to 100 rounds of 20 ms, about 2 s, because the switch's answer arrives off the
		// main thread; the loop stops as soon as an activity has started.
		for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// Consumes and returns the started intent, or null if none was started.
		return shadowOf(app).getNextStartedActivity();
	}
}
