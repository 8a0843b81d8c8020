/*
 * Reacts to focus moving onto or off an app row. On gaining focus it reports the row's info and
 * bound position to the adapter's item listener, if one is set, and switches the name to marquee
 * scrolling. On losing focus the name goes back to end ellipsis.
 */
package com.nortator.tvos.appstore.appmodule.subject.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.subject.model.SubjectDetailAppInfo;

final class SubjectDetailFocusListener implements View.OnFocusChangeListener {
	final SubjectDetailAdapter adapter;
	final SubjectDetailAppInfo info;
	final SubjectDetailHolder holder;
	final int position;

	SubjectDetailFocusListener(SubjectDetailAdapter adapter, SubjectDetailAppInfo info, int position,
			SubjectDetailHolder holder) {
		this.adapter = adapter;
		this.info = info;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (adapter.itemListener != null)
				adapter.itemListener.onItemSelected(v, this.info, position);
			holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		} else {
			holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
		}
	}
}
