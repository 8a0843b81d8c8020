/*
 * Deferred focus request posted by the adapter's bind. It focuses the row's tile, then clears the
 * adapter's pending focus position.
 */
package com.nortator.tvos.appstore.appmodule.installnece.adapter;

final class FocusRequestRunnable implements Runnable {
	final InstallNecessaryAdapter adapter;
	final ItemViewHolder holder;

	FocusRequestRunnable(InstallNecessaryAdapter adapter, ItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.metroView.requestFocus();
		adapter.focusedPosition = -1;
	}
}
