/*
 * Carries out work on the hot-list activity in response to message codes. Each code goes either to
 * a static helper on FilmHotListActivity or to the activity's adapter, so senders post a code
 * instead of touching views themselves. Unknown codes are ignored.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.os.Handler;
import android.os.Message;

final class FilmHotListHandler extends Handler {
    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 7001:
                FilmHotListActivity.showHotList(activity);
                break;
            case 7002:
                // Posters can be hidden only once an adapter exists. Setting the flag alone
                // changes nothing on screen, so a full rebind follows and every visible cell
                // redraws.
                if (activity.adapter != null) {
                    activity.adapter.setHidePoster(true);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 7003:
                // The selected tab is highlighted before its list is swapped in.
                FilmHotListActivity.updateTabStyle(activity);
                FilmHotListActivity.refreshTab(activity, false);
                break;
            default:
                break;
        }
    }

    final FilmHotListActivity activity;

    FilmHotListHandler(final FilmHotListActivity activity) {
        super();
        this.activity = activity;
    }
}
