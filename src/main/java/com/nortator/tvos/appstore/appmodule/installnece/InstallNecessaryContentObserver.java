package com.nortator.tvos.appstore.appmodule.installnece;

import android.database.ContentObserver;
import android.os.Handler;

final class InstallNecessaryContentObserver extends ContentObserver {

    /** The activity. */
    final InstallNecessaryAssortActivity activity;

    /**
     * Instantiates a new install necessary content observer.
     * 
     * @param a
     *            the activity
     */
    public InstallNecessaryContentObserver(
            final InstallNecessaryAssortActivity a) {
        // The Handler binds to the looper of the constructing thread, so onChange is delivered
        // there. Constructing this on a thread without a looper throws.
        super(new Handler());
        this.activity = a;
    }

    /**
     * 数据库内容发生变化的时候.
     * 
     * @param selfChange
     *            the self change
     */

    @Override
    public final void onChange(final boolean selfChange) {
        activity.refreshDownloads();
    }
}
