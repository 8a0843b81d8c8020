/*
 * Click handler for one InstallNecessaryAdapter row. It reads the adapter's itemListener at click
 * time, so a listener set after binding still gets the row's model. With no listener set, the
 * click is ignored.
 */
package com.nortator.tvos.appstore.appmodule.installnece.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;

final class ItemClickListener implements View.OnClickListener {
	final InstallNecessaryAdapter adapter;
	final InstallNecessaryModel model;

	ItemClickListener(InstallNecessaryAdapter adapter, InstallNecessaryModel model) {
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
