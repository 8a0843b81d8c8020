/*
 * Data-set observer that refreshes the detail activity's download state: each change notification
 * calls queryDownloads and logs, but only while the activity's selectedTab is 0.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.database.DataSetObserver;

import com.nortator.tvos.appstore.application.util.LogUtil;

final class AppInstallObserver extends DataSetObserver {
    final DetailFilmActivity activity;

    private AppInstallObserver(DetailFilmActivity paramDetailFilmActivity) {
        this.activity = paramDetailFilmActivity;
    }

    /**
     * Package-level constructor that ignores its byte argument and only delegates to the private
     * one.
     */
    AppInstallObserver(DetailFilmActivity paramDetailFilmActivity, byte paramByte) {
        this(paramDetailFilmActivity);
    }

    @Override
    public final void onChanged() {
        if (this.activity.selectedTab == 0) {
            this.activity.queryDownloads();
            LogUtil.info("hhh", "AppInstallDataSetObserver");
        }
    }
}
