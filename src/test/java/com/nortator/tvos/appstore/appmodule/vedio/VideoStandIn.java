package com.nortator.tvos.appstore.appmodule.vedio;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;

/** For the tests of the film screens: the stand-in server, waiting, clicking a list item. */
public final class VideoStandIn {

	private VideoStandIn() {
	}

	/** Starts the stand-in server (once) and points basic_service at it; the TV has no touch screen. */
	public static Application serve() throws Exception {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		String base = StandInServer.baseUrl() != null ? StandInServer.baseUrl() : StandInServer.start(0);
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("DUOLESTORE_SP", 0).edit().putString("basic_service", base).commit();
		return app;
	}

	/** Runs the main looper, 20 ms of its clock a step, until the condition holds (10 s at most), then asserts it. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	/** Clicks the view with the given id in the list's item at position (the item itself when it is that view), once laid out. */
	public static void clickItem(final RecyclerView list, final int position, int id) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.findViewHolderForAdapterPosition(position) != null;
			}
		});
		View item = list.findViewHolderForAdapterPosition(position).itemView;
		(item.findViewById(id) != null ? item.findViewById(id) : item).performClick();
	}
}
