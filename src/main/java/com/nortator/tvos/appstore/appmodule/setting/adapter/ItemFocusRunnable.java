/*
 * Runs after the delay posted by InstallingAppAdapter and moves focus onto the bound row.
 */
package com.nortator.tvos.appstore.appmodule.setting.adapter;

/**
 * 延迟请求 Item 焦点
 */

final class ItemFocusRunnable
        implements Runnable {
    final InstallingAppAdapter adapter;
    final InstallingAppViewHolder holder;

    ItemFocusRunnable(InstallingAppAdapter paramInstallingAppAdapter, InstallingAppViewHolder paramInstallingAppViewHolder) {
        this.adapter = paramInstallingAppAdapter;
        this.holder = paramInstallingAppViewHolder;
    }

    @Override
    public final void run() {
        this.holder.metroView.requestFocus();
        // Clearing to -1 stops the next rebind of this row from scheduling focus again.
        this.adapter.focusedPosition = -1;
    }
}
