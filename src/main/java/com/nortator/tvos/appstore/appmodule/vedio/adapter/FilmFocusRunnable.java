/*
 * Posted 100 ms after the row at focusedPosition is bound. It requests focus on that row's layout,
 * then resets focusedPosition to -1 so focus is taken only once.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

final class FilmFocusRunnable implements Runnable {

    final FilmListAdapter adapter;
    final FilmViewHolder2 holder;

    FilmFocusRunnable(FilmListAdapter adapter, FilmViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.itemLayout.requestFocus();
        adapter.focusedPosition = -1;
    }

}
