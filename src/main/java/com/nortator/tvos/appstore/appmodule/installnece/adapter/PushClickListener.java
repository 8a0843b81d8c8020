/*
 * Click handler for one PushAdapter row. It forwards the row's model to the adapter's
 * itemListener, which is read at click time, and drops the click while no listener is set.
 */
package com.nortator.tvos.appstore.appmodule.installnece.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;

final class PushClickListener implements View.OnClickListener {
	final PushAdapter adapter;
	final InstallNecessaryModel model;

	PushClickListener(PushAdapter adapter, InstallNecessaryModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public final void onClick(View view) {
		if (null != adapter.itemListener) {
			adapter.itemListener.onItemClick(view, model);
		}
	}
}
