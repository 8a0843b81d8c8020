package com.nortator.tvos.appstore.appmodule.installnece;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class InstallNecessaryRefreshReceiver extends BroadcastReceiver {

    /** The activity. */
    final InstallNecessaryAssortActivity activity;

    /**
     * Instantiates a new install necessary refresh receiver.
     * 
     * @param a
     *            the activity
     */
    InstallNecessaryRefreshReceiver(final InstallNecessaryAssortActivity a) {
        activity = a;
    }

    /**
     * Any broadcast this receiver is registered for reloads the download state. The intent is not
     * inspected.
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        activity.refreshDownloads();
    }
}
