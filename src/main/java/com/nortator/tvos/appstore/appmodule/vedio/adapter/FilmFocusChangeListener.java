/*
 * Reports a film row gaining focus to FilmListAdapter's itemListener as onItemSelected, passing
 * the film and the position captured when the row was bound. Losing focus reports nothing, and
 * nothing happens while no listener is set.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.vedio.model.FilmInfoModel;

final class FilmFocusChangeListener implements View.OnFocusChangeListener {

    final FilmListAdapter adapter;
    final FilmInfoModel film;
    final int position;

    FilmFocusChangeListener(FilmListAdapter adapter, FilmInfoModel film, int position) {
        this.adapter = adapter;
        this.film = film;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (adapter.itemListener != null) {
                adapter.itemListener.onItemSelected(v, film, position);
            }
        }
    }

}
