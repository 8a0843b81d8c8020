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

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * The statistics SDK's entry point. init must run first (Application.onCreate). Activity resume
 * and pause reach the EventManager through the Instrumentation hook; where the hook could not be
 * installed, onResume/onPause pass them on instead. A failure inside the SDK never reaches the
 * app: it is logged and sent to log/sdk/error.
 */
public final class Statis {

	private static Context sAppContext;
	private static boolean sActivityHooked;

	private Statis() {
	}

	public static Context getAppContext() {
		return sAppContext;
	}

	public static void init(Context context) {
		sAppContext = context.getApplicationContext() != null ? context
				.getApplicationContext() : context;
		try {
			Common.init(sAppContext);
			if (ActivityThreadHook.getInstalledHook() == null) {
				sActivityHooked = ActivityThreadHook.install(sAppContext) != null;
			}
			TimeManager.get().init(sAppContext);
			EventManager.get();
			requestConfig();
		} catch (Throwable t) {
			reportError(t);
		}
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
		try {
			EventManager.get().onEvent(eventId, params, 1);
		} catch (Throwable t) {
			reportError(t);
		}
	}

	public static void onPageStart(String pageName) {
		try {
			EventManager.get().onPageStart(pageName);
		} catch (Throwable t) {
			reportError(t);
		}
	}

	public static void onPageEnd(String pageName) {
		try {
			EventManager.get().onPageEnd(pageName);
		} catch (Throwable t) {
			reportError(t);
		}
	}

	public static void onResume(Activity activity) {
		if (sActivityHooked) {
			return;
		}
		try {
			EventManager.get().onActivityShow(activity);
		} catch (Throwable t) {
			reportError(t);
		}
	}

	public static void onPause(Activity activity) {
		if (sActivityHooked) {
			return;
		}
		try {
			EventManager.get().onActivityHidden(activity);
		} catch (Throwable t) {
			reportError(t);
		}
	}

	/** Asks the server for the report policy and interval (log/config). */
	private static void requestConfig() {
		Map<String, String> urls = new HashMap<String, String>();
		urls.put("server", Config.getReportServer());
		AsyncHttpRunner.getInstance().run(RequestHelper.getConfigRequest(urls),
				new AsyncHttpCallback() {
					@Override
					public void onRequestCompleted(AsyncHttpResponse resp) {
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

	/** Logs an error of the SDK itself and sends it to log/sdk/error. */
	private static void reportError(Throwable t) {
		Logger.e("statis error: " + t);
		try {
			StringWriter stack = new StringWriter();
			t.printStackTrace(new PrintWriter(stack));
			AsyncHttpRunner.getInstance().run(
					RequestHelper.getCrashRequest(t.getClass().getName(),
							stack.toString()), new AsyncHttpCallback() {
						@Override
						public void onRequestCompleted(AsyncHttpResponse resp) {
							Logger.d("sdk error reported: " + resp.getStatus());
						}
					});
		} catch (Throwable e) {
			Logger.e("report error failed: " + e);
		}
	}
}
