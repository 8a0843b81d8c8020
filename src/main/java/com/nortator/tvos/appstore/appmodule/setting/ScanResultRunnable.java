/*
 * Runs the memory clean and stores its success flag and freed size on the activity. On success, it
 * also records the new memory usage and signals the handler.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import com.nortator.tvos.appstore.application.util.MemoryCleaner;

import org.json.JSONObject;

/** 清理内存 */
final class ScanResultRunnable implements Runnable {

    final AccelerateActivity activity;

    ScanResultRunnable(AccelerateActivity accelerateActivity) {
        this.activity = accelerateActivity;
    }

    @Override
    public final void run() {
        JSONObject result = activity.memoryCleaner.cleanMemory();
        // optBoolean and optLong give false and 0 when a key is missing, and a missing flag counts
        // as failure.
        activity.cleanSuccess = result.optBoolean("flag");
        activity.cleanedSize = result.optLong("size");
        if (activity.cleanSuccess) {
            activity.memoryUsage = MemoryCleaner.getMemoryUsagePercent();
            // Message 10003 is sent only on success; a failed clean posts nothing.
            activity.handler.sendEmptyMessage(10003);
        }
    }
}
