/*
 * Forwards a click on an app row to the adapter's item listener, with the SubjectDetailAppInfo
 * captured at bind time. It does nothing while no listener is set.
 */
package com.nortator.tvos.appstore.appmodule.subject.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.subject.model.SubjectDetailAppInfo;

final class SubjectDetailClickListener implements View.OnClickListener {
	final SubjectDetailAdapter adapter;
	final SubjectDetailAppInfo info;

	SubjectDetailClickListener(SubjectDetailAdapter adapter, SubjectDetailAppInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.itemListener != null)
			adapter.itemListener.onItemClick(v, this.info);
	}
}
