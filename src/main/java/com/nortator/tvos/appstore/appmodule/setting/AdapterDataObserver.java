/*
 * Re-runs the installing activity's download refresh whenever an adapter it is registered on
 * reports a data change.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.database.DataSetObserver;

/** 适配器数据监听 */
final class AdapterDataObserver extends DataSetObserver {

    final AppInstallingActivity activity;

    private AdapterDataObserver(AppInstallingActivity activity) {
        this.activity = activity;
    }

    /** 供外部类创建实例 */
    AdapterDataObserver(AppInstallingActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onChanged() {
        activity.refreshDownloads();
    }
}
