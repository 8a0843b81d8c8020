/*
 * Forwards a click on the more row to the item listener with null as the item. App-row clicks
 * always carry non-null info.
 */
package com.nortator.tvos.appstore.appmodule.subject.adapter;

import android.view.View;

final class SubjectDetailMoreClickListener implements View.OnClickListener {
	final SubjectDetailAdapter adapter;

	SubjectDetailMoreClickListener(SubjectDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.itemListener != null)
			adapter.itemListener.onItemClick(v, null);
	}
}
