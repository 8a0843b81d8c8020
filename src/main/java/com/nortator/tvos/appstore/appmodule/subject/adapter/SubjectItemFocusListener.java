/*
 * Reports a subject tile gaining focus to the adapter's item listener, with the model and position
 * from bind time. Losing focus, or having no listener, does nothing.
 */
package com.nortator.tvos.appstore.appmodule.subject.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.subject.model.SubjectItemModel;

final class SubjectItemFocusListener implements View.OnFocusChangeListener {
	final SubjectItemAdapter adapter;
	final SubjectItemModel model;
	final int position;

	SubjectItemFocusListener(SubjectItemAdapter adapter, SubjectItemModel model, int position) {
		this.adapter = adapter;
		this.model = model;
		this.position = position;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && (adapter.itemListener != null)) {
			adapter.itemListener.onItemSelected(v, this.model, this.position);
		}
	}
}
