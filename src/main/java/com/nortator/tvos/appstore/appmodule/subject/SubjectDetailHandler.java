/*
 * Applies results to SubjectDetailActivity on the main thread. Message 5433 fills the background
 * and the app list from the loaded model. Message 5566 hides the icons after a pause, and other
 * codes are ignored.
 */
package com.nortator.tvos.appstore.appmodule.subject;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.subject.adapter.SubjectDetailAdapter;

final class SubjectDetailHandler extends Handler {

    final SubjectDetailActivity activity;

    SubjectDetailHandler(SubjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5433:
                if (activity.model == null) {
                    break;
                }

                // A null or empty URL falls back to the activity_bg drawable.
                if (!TextUtils.isEmpty(activity.model.getBackImgUrl())) {
                    activity.backgroundView.showWebpImageWithPlaceholder(activity.model.getBackImgUrl(), R.drawable.activity_bg);
                } else {
                    activity.backgroundView.setImageResource(R.drawable.activity_bg);
                }

                // A null app list leaves the recycler without a new adapter, while the background
                // above is still applied.
                if (activity.model.getApps() != null) {
                    activity.adapter = new SubjectDetailAdapter(activity.context, activity.model.getApps());
                    activity.adapter.setItemListener(activity);
                    activity.recyclerView.setAdapter(activity.adapter);
                    // Restores the selection from focusedPosition, which is 0 on first load.
                    activity.adapter.setSelectedPosition(activity.focusedPosition);
                }
                break;

            case 5566:
                // adapter is null if 5433 never built one, and then there is nothing to hide.
                if (activity.adapter != null) {
                    activity.adapter.setHideIcons(true);
                    activity.adapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }
}
