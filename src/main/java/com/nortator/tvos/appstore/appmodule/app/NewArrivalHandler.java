/*
 * Runs the activity's deferred UI work on the main looper for three message codes. 5678 fills the
 * lists and tab counts from the loaded model, 6789 makes the adapter skip icons, and 7890 selects
 * currentPosition in the grid. These codes match the MSG_ constants of NewArrivalActivity.
 */
package com.nortator.tvos.appstore.appmodule.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nortator.tvos.appstore.R;

final class NewArrivalHandler extends Handler {
    final NewArrivalActivity activity;

    NewArrivalHandler(NewArrivalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // data loaded
            case 5678:
                if (activity.model != null) {
                    // allList gets all app items followed by all video items, so its count is the
                    // sum of the other two. For example, 12 apps and 5 videos show 12, 5 and 17.
                    activity.appList.addAll(activity.model.getApp());
                    activity.videoList.addAll(activity.model.getMedia());
                    if (activity.appList != null) {
                        activity.allList.addAll(activity.appList);
                        activity.appNumText.setText(String.format(activity.getString(R.string.new_arrival_num), activity.appList.size()));
                        activity.appNumText.setVisibility(View.VISIBLE);
                    }
                    if (activity.videoList != null) {
                        activity.allList.addAll(activity.videoList);
                        activity.videoNumText.setText(String.format(activity.getString(R.string.new_arrival_num), activity.videoList.size()));
                        activity.videoNumText.setVisibility(View.VISIBLE);
                    }
                    if (activity.allList != null) {
                        activity.allNumText.setText(String.format(activity.getString(R.string.new_arrival_num), activity.allList.size()));
                        activity.allNumText.setVisibility(View.VISIBLE);
                    }
                    // Shows the all tab once the counts are set.
                    activity.loadTab(0);
                }
                break;
            // sent with a delay from onPause
            case 6789:
                if (activity.adapter != null) {
                    activity.adapter.setSkipIcons(true);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            // move focus into the list
            case 7890:
                // Before data arrives the adapter is null, so the right key does nothing.
                if (activity.adapter != null)
                    activity.adapter.setSelectedPosition(activity.currentPosition);
                break;
        }
    }
}
