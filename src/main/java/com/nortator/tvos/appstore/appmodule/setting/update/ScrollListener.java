/*
 * Scroll listener registered on the update grid in initListener, holding a reference to the
 * activity.
 */
package com.nortator.tvos.appstore.appmodule.setting.update;

import android.support.v7.widget.RecyclerView;

final class ScrollListener extends RecyclerView.OnScrollListener {

	final AppUpdateActivity activity;

	ScrollListener(AppUpdateActivity activity) {
		super();
		this.activity = activity;
	}
}
