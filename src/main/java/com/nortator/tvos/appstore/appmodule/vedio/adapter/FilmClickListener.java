/*
 * Sends a click on a hot-list film cell to the adapter's item listener, along with the film bound
 * at construction. The listener is read when the click happens, so a null listener means the click
 * does nothing.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.vedio.model.FilmInfoModel;

final class FilmClickListener implements View.OnClickListener {
    final FilmHotListAdapter adapter;
    final FilmInfoModel model;

    FilmClickListener(FilmHotListAdapter adapter, FilmInfoModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v, model);
        }
    }
}
