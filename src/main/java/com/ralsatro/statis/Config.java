package com.ralsatro.statis;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsatro.statis.app.EventManager;

/**
 * The SDK's settings. The device MAC found by Common.init and the address of the statistics
 * server are kept in the "statis_config" preferences of the app: the key "report_server" (e.g.
 * http://127.0.0.1:8080) overrides the default server. The report policy and interval start as
 * interval uploads every 30 seconds and may be changed by the server's log/config reply.
 */
public final class Config {

	private static final String PREFS_NAME = "statis_config";
	private static final String KEY_DEVICE_MAC = "device_mac";
	public static final String KEY_REPORT_SERVER = "report_server";

	public static final String DEFAULT_REPORT_SERVER = "http://sdk-report.example";
	private static final String NO_MAC = "000000000000";

	private static boolean sDebugMode = false;
	private static boolean sTrackAppDuration = false;
	private static int sReportPolicy = EventManager.REPORT_POLICY_INTERVAL;
	private static long sReportTimeInterval = 30 * 1000L;

	private Config() {
	}

	private static SharedPreferences prefs() {
		Context context = Statis.getAppContext();
		return context == null ? null : context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
	}

	/** The stored MAC, or "000000000000" when none is stored yet. */
	public static String getDeviceMac() {
		SharedPreferences prefs = prefs();
		return prefs == null ? NO_MAC : prefs.getString(KEY_DEVICE_MAC, NO_MAC);
	}

	public static void setDeviceMac(String mac) {
		SharedPreferences prefs = prefs();
		if (prefs != null) {
			prefs.edit().putString(KEY_DEVICE_MAC, mac).commit();
		}
	}

	/** Base address of the log/batch, log/time, log/config and log/sdk/error endpoints. */
	public static String getReportServer() {
		SharedPreferences prefs = prefs();
		return prefs == null ? DEFAULT_REPORT_SERVER : prefs.getString(KEY_REPORT_SERVER,
				DEFAULT_REPORT_SERVER);
	}

	public static boolean isDebugMode() {
		return sDebugMode;
	}

	static void setDebugMode(boolean debugMode) {
		sDebugMode = debugMode;
	}

	public static boolean trackAppDuration() {
		return sTrackAppDuration;
	}

	static void setTrackAppDuration(boolean track) {
		sTrackAppDuration = track;
	}

	public static int getReportPolicy() {
		return sReportPolicy;
	}

	public static long getReportTimeInterval() {
		return sReportTimeInterval;
	}

	/** Values of 0 or less leave the current value. */
	static void setReportPolicy(int policy, long interval) {
		if (policy > 0) {
			sReportPolicy = policy;
		}
		if (interval > 0) {
			sReportTimeInterval = interval;
		}
	}
}
