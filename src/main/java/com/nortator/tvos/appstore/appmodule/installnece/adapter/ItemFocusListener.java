/*
 * Focus handler for one InstallNecessaryAdapter row. It reports selection to the adapter's
 * itemListener and switches the name between marquee scrolling while focused and end truncation
 * otherwise.
 */
package com.nortator.tvos.appstore.appmodule.installnece.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;

final class ItemFocusListener implements View.OnFocusChangeListener {
	final InstallNecessaryAdapter adapter;
	final InstallNecessaryModel model;
	/**
	 * Position captured at bind time. It is reported as-is on focus and not re-read from the
	 * adapter.
	 */
	final int position;
	final ItemViewHolder holder;

	ItemFocusListener(InstallNecessaryAdapter adapter, InstallNecessaryModel model, int position, ItemViewHolder holder) {
		this.adapter = adapter;
		this.model = model;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			if (null != adapter.itemListener) {
				adapter.itemListener.onItemSelected(view, model, position);
			}
			holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		} else {
			holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
		}
	}
}
