package com.nortator.tvos.appstore.appmodule;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nortator.tvos.appstore.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** For the tests of the good, rank, apps and games tabs and their screens: the stand-in server, the home screen, waiting. */
public final class TabsStandIn {

	private TabsStandIn() {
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

	/** Clicks the view with the given id in the list's item at position, once that item is laid out. */
	public static void clickItem(final RecyclerView list, final int position, int id) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.findViewHolderForAdapterPosition(position) != null;
			}
		});
		View item = list.findViewHolderForAdapterPosition(position).itemView;
		// the adapters give their tile containers list ids, the tile root then is the container
		(item.findViewById(id) != null ? item.findViewById(id) : item).performClick();
	}

	/** The next activity the screen started, waiting for it. */
	public static Intent next(final Activity activity) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Opens the home screen on a tab (its "index" extra) and returns the tab's fragment once it is attached. */
	public static <T extends Fragment> T homeTab(int index, final Class<T> type) throws Exception {
		Intent intent = new Intent(serve(), MainActivity.class).putExtra("index", index);
		final FragmentActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		final Object[] found = new Object[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Fragment f : home.getSupportFragmentManager().getFragments()) {
					if (type.isInstance(f) && f.getView() != null) found[0] = f;
				}
				return found[0] != null;
			}
		});
		return type.cast(found[0]);
	}
}
