package com.nortator.tvos.appstore;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nortator.tvos.appstore.application.preferences.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part, as the application of every run (src/test/resources/robolectric.properties). Before
 * the app starts: the stand-in server (started once, on the same port again if a test stopped it; with
 * -Dstandin=off a closed port instead), basic_service and the statistics SDK's report_server pointed at
 * it, no preferences object of an earlier test, no touch screen (TvResources), the network state as a
 * sticky broadcast. For the tests: waiting, the started screen, installed apps, the home screen's tabs.
 */
public class Host extends AndroidApplication {

	static String closed;

	@Override
	@SuppressWarnings("unchecked")
	public void onCreate() {
		try {
			if (closed == null && "off".equals(System.getProperty("standin"))) {
				closed = "http://127.0.0.1:" + freePort();
			}
			String base = closed != null ? closed : StandInServer.baseUrl() != null ? StandInServer.baseUrl() : StandInServer.start(0);
			getSharedPreferences("DUOLESTORE_SP", 0).edit().putString("basic_service", base).commit();
			getSharedPreferences("statis_config", 0).edit().putString("report_server", base).commit();
			Field instance = AppPreferences.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
			// a device holds the network state as a sticky broadcast and hands it to each receiver as it registers; the
			// manifest's receivers (registered as the run began) had it when the network came up, so it is held, not sent
			Field sticky = ShadowInstrumentation.class.getDeclaredField("stickyIntents");
			sticky.setAccessible(true);
			((Map<String, Intent>) sticky.get(Shadow.extract(InstrumentationRegistry.getInstrumentation())))
					.put(ConnectivityManager.CONNECTIVITY_ACTION, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		super.onCreate();
		AppPreferences.getInstance();
	}

	/** Runs the main looper, its clock 20 ms a step as real time passes, until the condition holds (60 s at most), then asserts it. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 60000; !condition.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		assertTrue(condition.call());
	}

	/**
	 * Takes the activity started last, waiting for one. Robolectric keeps one list for the whole app,
	 * newest last: clear it (clearNextStartedActivities) before the action whose screen is wanted.
	 */
	public static Intent next() throws Exception {
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		waitFor(() -> app.peekNextStartedActivity() != null);
		return app.getNextStartedActivity();
	}

	/** A port nothing on this machine listens on now (a phone-side server's, or a closed one). */
	public static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		s.close();
		return s.getLocalPort();
	}

	/** A remote key, through the window as the system delivers it (so arrows move the focus). */
	public static void press(Activity a, int key) {
		ShadowLooper.idleMainLooper(); // the frame that lays out the last change comes first
		View focused = a.getWindow().getDecorView().findFocus();
		int direction = key == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : key == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
				: key == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : key == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
		if (!a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)) && focused != null && direction != 0) {
			// unhandled arrows move the focus, as the window system does
			View next = focused.focusSearch(direction);
			if (next != null) next.requestFocus(direction);
		}
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		ShadowLooper.idleMainLooper();
	}

	/** Whether the view shows whole in its window: no parent and no window edge cuts it (a focused tile's scale may enlarge it). */
	public static boolean showsWhole(View view) {
		Rect shown = new Rect();
		return view.getGlobalVisibleRect(shown) && shown.height() >= view.getHeight();
	}

	/** Clicks the view with the given id in the list's item at position, once that item is laid out. */
	public static void clickItem(final RecyclerView list, final int position, int id) throws Exception {
		waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
		View item = list.findViewHolderForAdapterPosition(position).itemView;
		// the adapters give their tile containers list ids, the tile root then is the container
		(item.findViewById(id) != null ? item.findViewById(id) : item).performClick();
	}

	/** Opens the home screen on a tab (its "index" extra) and returns the tab's fragment once it is attached. */
	public static <T extends Fragment> T homeTab(int index, final Class<T> type) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", index);
		final FragmentActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		final Object[] found = new Object[1];
		waitFor(() -> {
			for (Fragment f : home.getSupportFragmentManager().getFragments()) {
				if (type.isInstance(f) && f.getView() != null) found[0] = f;
			}
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	/** Installs a third-party app of the given version with a launcher activity. */
	public static void install(String pkg, int versionCode) {
		install(info(pkg, versionCode));
	}

	/** Installs a third-party app with a launcher activity whose apk file has the given size. */
	public static void install(String pkg, String label, long size) throws Exception {
		File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
		RandomAccessFile f = new RandomAccessFile(apk, "rw");
		f.setLength(size);
		f.close();
		PackageInfo info = info(pkg, 1);
		info.versionName = "1.0";
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = apk.getPath();
		info.applicationInfo.publicSourceDir = apk.getPath();
		install(info);
	}

	static PackageInfo info(String pkg, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		return info;
	}

	static void install(PackageInfo info) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	/**
	 * A TV has no touch screen, so its framework says views start out of touch mode: a view not yet
	 * attached (a list row being rebound) reads this default when it is asked to take focus. Every other
	 * value is the framework's.
	 */
	@Implements(Resources.class)
	public static class TvResources extends ShadowResources {
		@RealObject Resources real;

		@Implementation
		protected boolean getBoolean(int id) {
			return id != com.android.internal.R.bool.config_defaultInTouchMode && reflector(FrameworkResources.class, real).getBoolean(id);
		}

		@ForType(Resources.class)
		interface FrameworkResources {
			@Direct
			boolean getBoolean(int id);
		}
	}
}
