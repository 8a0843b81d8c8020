package com.nortator.tvos.appstore;

public final class AppConstants {
    // debug
    public static boolean isDebug = false;

    public static String storeDirectory = "/NortatorStore/";
    /**
     * 300000 ms is 5 minutes and 1800000 ms is 30 minutes.
     */
    public static long fiveMinuteTimeout = 300000L;
    public static long thirtyMinuteTimeout = 1800000L;
}
