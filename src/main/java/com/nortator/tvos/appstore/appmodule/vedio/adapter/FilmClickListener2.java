/*
 * Forwards a click on a film row to FilmListAdapter's itemListener, along with the film bound to
 * that row. The listener is read at click time, so one set after binding still gets clicks; while
 * it is null, clicks are ignored.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.vedio.model.FilmInfoModel;

final class FilmClickListener2 implements View.OnClickListener {

    final FilmListAdapter adapter;
    final FilmInfoModel film;

    FilmClickListener2(FilmListAdapter adapter, FilmInfoModel film) {
        this.adapter = adapter;
        this.film = film;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v, film);
        }
    }

}
