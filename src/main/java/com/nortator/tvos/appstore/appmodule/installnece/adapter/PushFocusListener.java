/*
 * Focus handler for one PushAdapter row. On gaining focus it reports the model and the bind-time
 * position to itemListener, if one is set, and scrolls the name as a marquee. On losing focus it
 * truncates the name at the end.
 */
package com.nortator.tvos.appstore.appmodule.installnece.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;

final class PushFocusListener implements View.OnFocusChangeListener {
	final PushAdapter adapter;
	final InstallNecessaryModel model;
	final int position;
	final PushViewHolder holder;

	PushFocusListener(PushAdapter adapter, InstallNecessaryModel model, int position, PushViewHolder holder) {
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
