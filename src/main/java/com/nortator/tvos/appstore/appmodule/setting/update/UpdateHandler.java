/*
 * Runs on the looper of the thread that creates it. For message 1, it recomputes the pending count
 * from the application's update list and rebinds the adapter to the activity's list.
 */
package com.nortator.tvos.appstore.appmodule.setting.update;

import android.os.Handler;
import android.os.Message;

import com.nortator.tvos.appstore.AndroidApplication;

final class UpdateHandler extends Handler {

	final AppUpdateActivity activity;

	UpdateHandler(AppUpdateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A null application list counts as 0, which switches the page to the no-update
			// layout.
			final int count = AndroidApplication.instance.getAppDetailsList() == null ? 0 : AndroidApplication.instance
					.getAppDetailsList().size();
			activity.showUpdateCount(count);
			// The adapter is null when the page opened with no updates.
			if (activity.adapter != null) {
				activity.adapter.setItems(activity.appDetails);
				activity.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

}
