/*
 * Every level funnels into android.util.Log: the tag and message methods forward to d or i, and
 * the argument-free ones build their message with caller() from a fresh stack trace. Only trace
 * passes a Throwable to Log; the WithThrowable variants just add text.
 */
package com.nortator.tvos.appstore.application.util;

import android.util.Log;

import com.nortator.tvos.appstore.AppConstants;

/**
 * The app's log. Debug, verbose and info lines are written only while AppConstants.isDebug is
 * set; warnings and errors always. The methods without arguments log the calling method
 * (class.method:line) at their level, and trace() logs the caller's stack.
 */
public final class LogUtil {
    /**
     * This tag is used by the methods that take no tag.
     */
    private static final String TAG = "NortatorStore";

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into "null", since Log rejects a null message.
        if (AppConstants.isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (AppConstants.isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void debug() {
        if (AppConstants.isDebug) Log.d(TAG, caller());
    }

    public static void verbose() {
        if (AppConstants.isDebug) Log.v(TAG, caller());
    }

    public static void info() {
        if (AppConstants.isDebug) Log.i(TAG, caller());
    }

    public static void i() {
        info();
    }

    public static void warn() {
        Log.w(TAG, caller());
    }

    public static void error() {
        Log.e(TAG, caller());
    }

    public static void e() {
        error();
    }

    public static void debugWithThrowable() {
        if (AppConstants.isDebug) Log.d(TAG, caller() + " (with throwable)");
    }

    public static void verboseWithThrowable() {
        if (AppConstants.isDebug) Log.v(TAG, caller() + " (with throwable)");
    }

    public static void infoWithThrowable() {
        if (AppConstants.isDebug) Log.i(TAG, caller() + " (with throwable)");
    }

    public static void warnWithThrowable() {
        Log.w(TAG, caller() + " (with throwable)");
    }

    public static void errorWithThrowable() {
        Log.e(TAG, caller() + " (with throwable)");
    }

    public static void trace() {
        // The new Throwable makes Log print the stack from this point, under the caller line.
        if (AppConstants.isDebug) Log.d(TAG, caller(), new Throwable("trace"));
    }

    /** The first stack frame outside LogUtil and NortatorLog, as class.method:line. */
    private static String caller() {
        // For example, when Foo.bar calls LogUtil.i(), the frames caller, info and i all belong to
        // LogUtil and are skipped, so the result is "Foo.bar:N".
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(LogUtil.class.getName())
                    && !className.equals("com.nortator.net.tools.NortatorLog")) {
                return className + "." + element.getMethodName() + ":" + element.getLineNumber();
            }
        }
        // Reached only when every frame belongs to LogUtil or NortatorLog.
        return "";
    }
}
