/*
 * Maps message codes to calls on the rank activity: 4001 shows data, 4003 loads it, 4004 hides
 * icons and redraws the list, and 4005 restores the adapter's focus to the activity's selected
 * position; other codes are ignored.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.os.Handler;
import android.os.Message;

/**
 * 全部排行处理
 */
final class AppRankHandler extends Handler {
    final AppRankActivity activity;

    AppRankHandler(AppRankActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4001:
                activity.showData();
                break;
            case 4003:
                activity.loadData();
                break;
            case 4004:
                // Codes 4004 and 4005 do nothing until the activity's adapter exists.
                if (activity.adapter != null) {
                    activity.adapter.setIconsHidden(true);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 4005:
                if (activity.adapter != null) {
                    activity.adapter.setFocusedPosition(activity.selectedPosition);
                }
                break;
        }
    }
}
