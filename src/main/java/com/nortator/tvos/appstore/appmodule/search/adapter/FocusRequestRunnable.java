/*
 * Delayed task that requests focus on a cell's focusable view; unlike the reset variant, it leaves
 * the adapter's state unchanged.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

final class FocusRequestRunnable implements Runnable {
    final AppResultAdapter adapter;
    final AppResultViewHolder holder;

    FocusRequestRunnable(AppResultAdapter adapter, AppResultViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public final void run() {
        this.holder.metroView.requestFocus();
    }
}
