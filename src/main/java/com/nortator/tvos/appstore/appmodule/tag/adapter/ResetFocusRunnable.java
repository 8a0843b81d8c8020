/*
 * Deferred focus request that TagAppAdapter posts when it binds the position marked by
 * highlightItem; it moves focus to that tile and clears the mark.
 */
package com.nortator.tvos.appstore.appmodule.tag.adapter;

/**
 * 延时运行，获取焦点
 *
 */
final class ResetFocusRunnable implements Runnable {
    final AppViewHolder holder;
    final TagAppAdapter adapter;

    ResetFocusRunnable(final TagAppAdapter adapter, final AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.container != null) {
            holder.container.requestFocus();
        }
        // Resetting to -1 means the tile is refocused only once, since later rebinds of the same
        // position no longer match focusedPosition.
        adapter.focusedPosition = -1;
    }
}
