/*
 * Sets up the SDK and forwards the app's calls to the EventManager singleton. init stores the
 * application context, sets up Common, installs the Activity hook if none is installed yet, then
 * starts TimeManager and EventManager. It ends with an asynchronous log/config request whose reply
 * may change Config's report policy and interval. Event and page calls go straight to
 * EventManager.get(); onResume and onPause forward only when this init did not install the hook.
 */
package com.ralsatro.statis;

import android.app.Activity;
import android.content.Context;

import com.ralsatro.statis.app.ConfigModel;
import com.ralsatro.statis.app.EventManager;
import com.ralsatro.statis.app.RequestHelper;
import com.ralsatro.statis.app.TimeManager;
import com.ralsatro.statis.hook.ActivityThreadHook;
import com.ralsatro.statis.http.AsyncHttpCallback;
import com.ralsatro.statis.http.AsyncHttpResponse;
import com.ralsatro.statis.http.AsyncHttpRunner;
import com.ralsatro.statis.util.Common;
import com.ralsatro.statis.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics SDK's entry point. init must run first (Application.onCreate). Activity resume
 * and pause reach the EventManager through the Instrumentation hook; where the hook could not be
 * installed, onResume/onPause pass them on instead.
 */
public final class Statis {

	private static Context sAppContext;
	/**
	 * Holds whether install returned a hook; while true, onResume and onPause return at once, so
	 * the hook alone reports activity changes.
	 */
	private static boolean sActivityHooked;

	private Statis() {
	}

	public static Context getAppContext() {
		return sAppContext;
	}

	public static void init(Context context) {
		// Falls back to the given context when it has no application context, so getAppContext and
		// Config's preferences are available after init.
		sAppContext = context.getApplicationContext() != null ? context
				.getApplicationContext() : context;
		Common.init(sAppContext);
		// Skipped on a second init once a hook is installed, so the hook is put in place at most
		// once.
		if (ActivityThreadHook.getInstalledHook() == null) {
			sActivityHooked = ActivityThreadHook.install(sAppContext) != null;
		}
		TimeManager.get().init(sAppContext);
		EventManager.get();
		requestConfig();
	}

	public static void setDebugMode(boolean debugMode) {
		Config.setDebugMode(debugMode);
	}

	public static void setTrackAppDuration(boolean track) {
		Config.setTrackAppDuration(track);
	}

	public static void onEvent(String eventId) {
		onEvent(eventId, null);
	}

	public static void onEvent(String eventId, Map<String, String> params) {
		EventManager.get().onEvent(eventId, params, 1);
	}

	public static void onPageStart(String pageName) {
		EventManager.get().onPageStart(pageName);
	}

	public static void onPageEnd(String pageName) {
		EventManager.get().onPageEnd(pageName);
	}

	public static void onResume(Activity activity) {
		if (sActivityHooked) {
			return;
		}
		EventManager.get().onActivityShow(activity);
	}

	public static void onPause(Activity activity) {
		if (sActivityHooked) {
			return;
		}
		EventManager.get().onActivityHidden(activity);
	}

	/** Asks the server for the report policy and interval (log/config). */
	private static void requestConfig() {
		Map<String, String> urls = new HashMap<String, String>();
		urls.put("server", Config.getReportServer());
		AsyncHttpRunner.getInstance().run(RequestHelper.getConfigRequest(urls),
				new AsyncHttpCallback() {
					@Override
					public void onRequestCompleted(AsyncHttpResponse resp) {
						// Any failure keeps Config's defaults (interval uploads every 30 s); a
						// reply with 0 for a value also keeps it, since setReportPolicy ignores
						// values of 0 or less.
						if (resp != null
								&& resp.getStatus() == AsyncHttpResponse.Status.OKAY
								&& resp.getEntity() instanceof ConfigModel) {
							ConfigModel config = (ConfigModel) resp.getEntity();
							Logger.i("config: " + config);
							Config.setReportPolicy(config.getReportPolicy(),
									config.getReportInterval());
						} else {
							Logger.w("config request failed: "
									+ (resp == null ? null : resp.getMessage()));
						}
					}
				});
	}
}
