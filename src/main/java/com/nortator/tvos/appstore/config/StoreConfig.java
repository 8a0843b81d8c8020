/*
 * Static settings for the store: a broadcast action, two port numbers and directory names. Each
 * directory name is a relative path built from appName with no leading slash.
 */
package com.nortator.tvos.appstore.config;

import android.os.Environment;

public final class StoreConfig {
    public static String appName = "NortatorStore";
    public static String uploadDir = appName + "/upload";
    public static String refreshAction = "com.nortator.tvos.appstore.remoteshare.refresh";
    public static int httpPort = 7890;
    public static int secondaryPort = 5689;
    /**
     * Evaluated once when the class loads. It stays null if storage was not mounted at that
     * moment, even if it mounts later.
     */
    public static final String externalRoot = Environment.getExternalStorageState().equals("mounted") ?
            Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    public static final String cacheDir = appName + "/.cache/";
    public static final String downloadDir = appName + "/download";
    public static final String rxVolleyDir = appName + "/RxVolley";
}
