package com.nortator.tvos.appstore.appmodule.detailtv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
    final DetailFilmActivity activity;

    RefreshReceiver(DetailFilmActivity paramDetailFilmActivity) {
        this.activity = paramDetailFilmActivity;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        // The intent is not inspected, so any broadcast delivered here triggers a download query.
        this.activity.queryDownloads();
    }
}
