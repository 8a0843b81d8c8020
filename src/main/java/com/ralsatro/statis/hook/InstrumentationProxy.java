/*
 * Wraps an Instrumentation and tells an optional listener about each activity resume and pause
 * before handing that call to the wrapped instance. Only these two calls are passed to it.
 */
package com.ralsatro.statis.hook;

import android.app.Activity;
import android.app.Instrumentation;

public class InstrumentationProxy extends Instrumentation {
    private ActivityListener mListener;

    private Instrumentation mInstrumentation;

    public InstrumentationProxy(Instrumentation inst) {
        mInstrumentation = inst;
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        // The listener runs before the wrapped call, so it is told about the activity before its
        // onResume runs.
        if (mListener != null) {
            mListener.onActivityShow(activity);
        }

        mInstrumentation.callActivityOnResume(activity);
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        if (mListener != null) {
            mListener.onActivityHidden(activity);
        }

        mInstrumentation.callActivityOnPause(activity);
    }

    public void setActivityListener(ActivityListener l) {
        mListener = l;
    }
}
