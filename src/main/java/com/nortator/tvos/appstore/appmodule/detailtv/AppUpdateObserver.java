/*
 * Content observer that logs and asks the detail activity to re-query downloads on every change
 * notification, whatever the selfChange flag says.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.database.ContentObserver;
import android.os.Handler;

import com.nortator.tvos.appstore.application.util.LogUtil;

final class AppUpdateObserver extends ContentObserver {
    final DetailFilmActivity activity;

    public AppUpdateObserver(DetailFilmActivity paramDetailFilmActivity) {
        // The Handler binds to the constructing thread's looper, so onChange is delivered on that
        // thread.
        super(new Handler());
        this.activity = paramDetailFilmActivity;
    }

    @Override
    public final void onChange(boolean paramBoolean) {
        LogUtil.info("hhh", "AppUpdateContentObserver");
        this.activity.queryDownloads();
    }
}
