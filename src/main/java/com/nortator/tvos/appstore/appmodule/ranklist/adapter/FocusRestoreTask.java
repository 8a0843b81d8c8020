/*
 * Posted 100 ms after the adapter binds the row at focusedPosition. It focuses that row's
 * container, then resets focusedPosition to -1 so that later rebinds do not refocus the row.
 */
package com.nortator.tvos.appstore.appmodule.ranklist.adapter;

final class FocusRestoreTask implements Runnable {
    final RankItemHolder holder;
    final RankAdapter adapter;

    FocusRestoreTask(RankAdapter adapter, RankItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.container.requestFocus();
        adapter.focusedPosition = -1;
    }
}
