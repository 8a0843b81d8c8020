/*
 * Runs after the 50 ms delay posted by UninstallAppAdapter and moves focus to the bound row.
 */
package com.nortator.tvos.appstore.appmodule.setting.adapter;

final class UninstallFocusRunnable
        implements Runnable {
    final UninstallAppAdapter adapter;
    final UninstallAppViewHolder holder;

    UninstallFocusRunnable(UninstallAppAdapter paramUninstallAppAdapter, UninstallAppViewHolder paramUninstallAppViewHolder) {
        this.adapter = paramUninstallAppAdapter;
        this.holder = paramUninstallAppViewHolder;
    }

    @Override
    public final void run() {
        this.holder.metroView.requestFocus();
        // Resetting to -1 keeps later rebinds of the row from refocusing it.
        this.adapter.focusedPosition = -1;
    }
}
