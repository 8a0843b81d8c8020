/*
 * Runs when FilmSubjectAdapter's delayed post fires. It focuses the bound tile, then resets
 * focusPosition to -1 so later rebinds of that position do not grab focus again.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

final class FilmSubjectFocusRunnable implements Runnable {
    final FilmSubjectAdapter adapter;
    final FilmSubjectViewHolder viewHolder;

    FilmSubjectFocusRunnable(FilmSubjectAdapter adapter, FilmSubjectViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        viewHolder.itemLayout.requestFocus();
        adapter.focusPosition = -1;
    }
}
