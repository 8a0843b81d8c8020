/*
 * Performs the delayed focus that FilmHotListAdapter posts for its marked position. It requests
 * focus on the cell, logs, and then resets focusPosition to -1 so the mark fires only once.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import com.nortator.tvos.appstore.application.util.LogUtil;

final class FocusPositionRunnable implements Runnable {
    final FilmHotListAdapter adapter;
    final FilmViewHolder holder;
    final int position;

    FocusPositionRunnable(FilmHotListAdapter adapter, FilmViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        holder.itemLayout.requestFocus();
        String message = "set position:" + position;
        LogUtil.debug();
        adapter.focusPosition = -1;
    }
}
