/*
 * Static accessors over a single SharedPreferences file. It holds first-run flags, flags for
 * events already shown, the backend base URL, the path of a pending update apk and usage counters.
 * Only the private constructor assigns prefs, so getInstance must run once, after
 * AndroidApplication.instance is set, before any static method; otherwise prefs is null and the
 * call throws. Every write uses commit, which saves synchronously on the calling thread.
 */
package com.nortator.tvos.appstore.application.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConstants;

public final class AppPreferences {
    private static AppPreferences instance = null;
    private static SharedPreferences prefs;

    private AppPreferences() {
        prefs = AndroidApplication.instance.getSharedPreferences("DUOLESTORE_SP", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * 保存活动是否显示过的标志
     */
    public static void clearEventFlag(final int code, final boolean flag) {
        // Stores false under "event" + code (code 5 gives "event5"); isEventShown then returns
        // false for that code.
        prefs.edit().putBoolean("event" + code, false).commit();
    }

    public static void setShowBoxLastTime(final long showBoxLastTime) {
        prefs.edit().putLong("showBoxLastTime", showBoxLastTime).commit();
    }

    public static void setFirstLoading(final Boolean flag) {
        // A null Boolean would throw when it is unboxed for putBoolean.
        prefs.edit().putBoolean("isFristLoading4", flag).commit();
    }

    public static void setOftenUseApp(final String appids) {
        prefs.edit().putString("often_use_app", appids).commit();
    }

    public static void setFirstLogin(final boolean flag) {
        prefs.edit().putBoolean("isFristLogin4", flag).commit();
    }

    /**
     * 判断活动是否显示过的标志
     */
    public static boolean isEventShown(final int code) {
        // Codes never written default to true, so only codes written by clearEventFlag read false.
        return prefs.getBoolean("event" + code, true);
    }

    public static void setFlag(final String key) {
        // Only ever writes true; getFlag defaults to false, so a key reads true only after
        // setFlag.
        prefs.edit().putBoolean(key, true).commit();
    }

    public static void setFirstReport(final boolean flag) {
        prefs.edit().putBoolean("isFirstReport", flag).commit();
    }

    public static boolean isFirstLogin() {
        // True until setFirstLogin(false) has been stored.
        return prefs.getBoolean("isFristLogin4", true);
    }



    /**
     * 判断是否首次加载标志
     */
    public static Boolean isFirstLoading() {
        final boolean result = true;
        // True until setFirstLoading stores false.
        return prefs.getBoolean("isFristLoading4", result);
    }



    public static boolean getFlag(final String key) {
        return prefs.getBoolean(key, false);
    }

    /** Records the store update apk being downloaded, so the next start deletes it. */
    public static void setUpapkpath(final String path) {
        prefs.edit().putString("update_package_file", path).commit();
    }

    public static String getUpdatePackageFile() {

        // An empty string means no apk path has been recorded.
        return prefs.getString("update_package_file", "");
    }

    public static void reserved() {
    }

    public static Boolean isAutoCheckAppUpdate() {

        return prefs.getBoolean("autoCheckAppUpdate", true);
    }

    public static long getShowBoxLastTime() {
        // 0 when no time has been stored.
        return prefs.getLong("showBoxLastTime", 0);
    }

    public static boolean isFirstReport() {
        return prefs.getBoolean("isFirstReport", true);
    }

    public static void setBasicServiceOnline() {
        prefs.edit().putString("basic_service", "http://api.s4.appstore.example/appstore-api").commit();
    }

    public static void setBasicServiceLocal() {
        prefs.edit().putString("basic_service", "http://10.11.147.38:8080/appstore-api").commit();
    }

    public static String getBasicService() {
        // A URL stored by setBasicServiceOnline or setBasicServiceLocal always wins. The isDebug
        // choice applies only while nothing has been stored.
        return prefs.getString("basic_service", AppConstants.isDebug ? "http://10.11.147.38:8080/appstore-api" : "http://api.s4.appstore.example/appstore-api");
    }

    public static String getOftenUseApp() {
        return prefs.getString("often_use_app", "");
    }

    public static int getFileTransferCount() {
        return prefs.getInt("filetransfer", 0);
    }

    public static void incrementFileTransferCount() {
        // A missing key counts as 0, so the first call stores 1; a stored 2 becomes 3.
        final int cnt = getFileTransferCount() + 1;
        prefs.edit().putInt("filetransfer", cnt).commit();
    }

    public static void incrementUninstallCount() {
        final int cnt = prefs.getInt("uninstall", 0) + 1;
        prefs.edit().putInt("uninstall", cnt).commit();
    }

    public static int getAppUpgradeCount() {
        return prefs.getInt("appupgrade", 0);
    }

    public static void incrementAppUpgradeCount() {
        // Same read-then-write pattern as the other increment methods: the value is read, 1 is
        // added and the result is committed.
        final int cnt = prefs.getInt("appupgrade", 0) + 1;
        prefs.edit().putInt("appupgrade", cnt).commit();
    }

    public static int getDownManagerCount() {
        return prefs.getInt("downmanager", 0);
    }

    public static void incrementDownManagerCount() {
        final int cnt = prefs.getInt("downmanager", 0) + 1;
        prefs.edit().putInt("downmanager", cnt).commit();
    }

    public static int getFeedbackCount() {
        return prefs.getInt("feedback", 0);
    }

    public static int getFileManagerCount() {
        return prefs.getInt("filemanager",0);
    }

    public static void incrementFileManagerCount() {
        final int cnt = prefs.getInt("filemanager", 0) + 1;
        prefs.edit().putInt("filemanager", cnt).commit();
    }

    public static int getNetSpeedCount() {
        return prefs.getInt("netspeed",0);
    }

    public static void incrementNetSpeedCount() {
        final int cnt = prefs.getInt("netspeed", 0) + 1;
        prefs.edit().putInt("netspeed", cnt).commit();
    }
}
