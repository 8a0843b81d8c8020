/*
 * Refreshes the installing downloads whenever the observed content changes.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.database.ContentObserver;
import android.os.Handler;

/** 监听状态 */
final class ContentChangeObserver extends ContentObserver {

    final AppInstallingActivity activity;

    public ContentChangeObserver(AppInstallingActivity installingActivity) {
        // new Handler() binds to the constructing thread's Looper, so onChange runs on that
        // thread, and that thread needs a Looper.
        super(new Handler());
        this.activity = installingActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        activity.refreshDownloads();
    }
}
