/*
 * Makes a one-shot focus request: it moves focus to the cell, then sets focusedPosition back to -1
 * so that later rebinds of that position do not request focus again.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

final class FocusRequestResetRunnable implements Runnable {
    final AppResultAdapter adapter;
    final AppResultViewHolder holder;

    FocusRequestResetRunnable(AppResultAdapter adapter, AppResultViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public final void run() {
        this.holder.metroView.requestFocus();
        this.adapter.focusedPosition = -1;
    }
}
