package com.nortator.tvos.appstore.appmodule.installnece;

import android.database.DataSetObserver;

/**
 * The Class InstallNecessaryDataObserver.
 */
final class InstallNecessaryDataObserver extends DataSetObserver {

    /** The activity. */
    final InstallNecessaryAssortActivity activity;

    /**
     * Instantiates a new install necessary data observer.
     *
     * @param a the activity
     */
    InstallNecessaryDataObserver(final InstallNecessaryAssortActivity a) {
        this.activity = a;
    }

    /**
     * Changed.
     */
    @Override
    public final void onChanged() {
        // Every change to the observed data reloads the download state through refreshDownloads.
        activity.refreshDownloads();
    }

}
