/*
 * Replaces the process's ActivityThread Instrumentation with an InstrumentationProxy through
 * reflection, so activity resume and pause reach an ActivityListener. The static install creates
 * the singleton once and performs the swap. setActivityListener then hands the listener to the
 * proxy.
 */
package com.ralsatro.statis.hook;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;

public final class ActivityThreadHook {
    private static final String TAG = "ActivityThreadHook";

    private static ActivityThreadHook sInstance;

    private InstrumentationProxy mInstrumentation;
    private Context mContext;

    /**
     * Only the first call builds and installs; later calls return the stored instance and ignore
     * their context. If installing throws, this call returns null but sInstance stays set, so the
     * next call returns that instance without trying again.
     */
    public static ActivityThreadHook install(Context context) {
        if (sInstance == null) {
            sInstance = new ActivityThreadHook(context);
            try {
                sInstance.install();
            } catch (Throwable th) {
                return null;
            }
        }
        return sInstance;
    }

    public static ActivityThreadHook getInstalledHook() {
        return sInstance;
    }

    private ActivityThreadHook(Context context) {
        mContext = context;
    }

    private void install() throws Throwable {
        try {
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            Object activityThread;
            // From API 18 the current ActivityThread is read from a static field; older releases
            // hold it in a static ThreadLocal, read here for the calling thread.
            if (Build.VERSION.SDK_INT >= 18) {
                Field currentActivityThreadField = activityThreadClazz.getDeclaredField("sCurrentActivityThread");
                currentActivityThreadField.setAccessible(true);
                activityThread = currentActivityThreadField.get(null);
            } else {
                Field threadLocalField = activityThreadClazz.getDeclaredField("sThreadLocal");
                threadLocalField.setAccessible(true);
                ThreadLocal<ActivityThread> threadLocal = (ThreadLocal<ActivityThread>)threadLocalField.get(null);
                activityThread = threadLocal.get();
            }
            Field instrumentationField = activityThreadClazz.getDeclaredField("mInstrumentation");
            instrumentationField.setAccessible(true);
            Instrumentation inst = (Instrumentation) instrumentationField.get(activityThread);
            mInstrumentation = new InstrumentationProxy(inst);
            // The original Instrumentation is wrapped before the field is replaced, so the proxy
            // can still call it.
            instrumentationField.set(activityThread, mInstrumentation);

            Log.d(TAG, "hook installed");
        } catch (Exception e) {
            Log.e(TAG, "install hook failed: " + e);
            throw e;
        }
    }

    /**
     * Does nothing when the swap did not complete.
     */
    public void setActivityListener(ActivityListener l) {
        if (mInstrumentation != null) {
            mInstrumentation.setActivityListener(l);
        }
    }
}
