/*
 * Each new instance resets the one static start time. getCount gives 0 before any instance exists,
 * otherwise whole seconds since the latest one.
 */
package com.nortator.tvos.appstore.application.util;

import android.content.Context;
import android.os.SystemClock;

/**
 * 显示计数器：加速盒子服务创建后经过的秒数。
 */
public class ShowCounter {

	private static long startTime = -1;

	public ShowCounter(Context context) {
		startTime = SystemClock.elapsedRealtime();
	}

	public static long getCount() {
		return startTime < 0 ? 0 : (SystemClock.elapsedRealtime() - startTime) / 1000;
	}
}
