/*
 * Passes a click on a subject tile to the adapter's item listener, together with the model
 * captured when the tile was bound. Without a listener the click is ignored.
 */
package com.nortator.tvos.appstore.appmodule.subject.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.subject.model.SubjectItemModel;

final class SubjectItemClickListener implements View.OnClickListener {
	final SubjectItemAdapter adapter;
	final SubjectItemModel model;

	SubjectItemClickListener(SubjectItemAdapter adapter, SubjectItemModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.itemListener != null)
			adapter.itemListener.onItemClick(v, this.model);
	}
}
