/*
 * Static logging facade whose d, w, e, i and v overloads each call the matching no-argument
 * LogUtil method. The message and throwable arguments are not passed on.
 */
package com.nortator.net.tools;

import com.nortator.tvos.appstore.application.util.LogUtil;

public final class NortatorLog {
  private static final String TAG = NortatorLog.class.getSimpleName();

  public static final int Log_level = 8;

  static public boolean isDebugLog = false;

  public static void d(String message) {
      LogUtil.debug();
  }

  public static void d(String message, Throwable tr) {
      LogUtil.debugWithThrowable();
  }

  public static void w(String message) {
      LogUtil.warn();
  }

  public static void w(String message, Throwable tr) {
      LogUtil.warnWithThrowable();
  }

  public static void w(Throwable tr) {
      // Dereferences tr, so a null throwable throws NullPointerException; the returned message is
      // discarded.
      tr.getMessage();
      LogUtil.warnWithThrowable();
  }

  public static void e(String message) {
      LogUtil.error();
  }

  public static void e(String message, Throwable tr) {
      LogUtil.errorWithThrowable();
  }

  public static void e(Throwable tr) {
      // As in w(Throwable), a null tr throws before LogUtil is reached.
      tr.getMessage();
      LogUtil.errorWithThrowable();
  }

  public static void i(String message) {
      LogUtil.info();
  }

  public static void i(String message, Throwable tr) {
      LogUtil.infoWithThrowable();
  }

  public static void v(String message) {
      LogUtil.verbose();
  }

  public static void v(String message, Throwable tr) {
      LogUtil.verboseWithThrowable();
  }
}
