package com.ralsatro.statis.hook;

import android.app.Activity;

/**
 * Told by InstrumentationProxy when an activity resumes (shows) or pauses (hides).
 */
public interface ActivityListener {

    void onActivityShow(Activity a);

    void onActivityHidden(Activity a);
}
