package com.ralsatro.statis.util;

import android.util.Log;

import com.ralsatro.statis.Config;

/**
 * The SDK's log, under one tag. Debug, verbose and info lines are written only in debug mode
 * (Statis.setDebugMode); warnings and errors always.
 */
public final class Logger {

    private static final String TAG = "Statis";

    private Logger() {
    }

    public static void d(String msg) {
        if (Config.isDebugMode()) Log.d(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        if (Config.isDebugMode()) Log.v(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (Config.isDebugMode()) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
