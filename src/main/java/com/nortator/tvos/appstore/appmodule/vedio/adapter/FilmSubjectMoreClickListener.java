/*
 * Handles a click on the trailing More tile by passing a null model to the adapter's item
 * listener, which marks it apart from film clicks.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.view.View;

final class FilmSubjectMoreClickListener implements View.OnClickListener {
    final FilmSubjectAdapter adapter;

    FilmSubjectMoreClickListener(FilmSubjectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v, null);
        }
    }
}
