/*
 * Applies SubjectActivity's results on the main thread. Message 2233 builds the grid adapter from
 * the loaded model. Message 5566 hides the tile icons after a pause.
 */
package com.nortator.tvos.appstore.appmodule.subject;

import android.os.Handler;
import android.os.Message;

import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.subject.adapter.SubjectItemAdapter;

final class SubjectActivityHandler extends Handler {

	final SubjectActivity activity;

	SubjectActivityHandler(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch(msg.what) {
		case 2233:
			// A null model, a null list or an empty list leaves the grid without an adapter.
			if (activity.model == null 
			|| activity.model.getItems() == null 
			|| activity.model.getItems().size() <= 0)
				break;

			// Padding acts on the model's own list before the adapter receives it, so the adapter
			// sees the padded size.
			CommonUtils.padSubjectList(activity.model.getItems());
			activity.adapter = new SubjectItemAdapter(activity,
					activity.model.getItems());
			activity.adapter.setItemListener(activity);
			activity.recyclerView.setAdapter(activity.adapter);
			// Restores the previously selected tile, which is 0 on first load.
			activity.adapter.setSelectedPosition(activity.focusedPosition);

			break;

		case 5566:
			if (activity.adapter != null) {
				activity.adapter.setHideIcons(true);
				activity.adapter.notifyDataSetChanged();
			}
			break;

		}
	}
}
