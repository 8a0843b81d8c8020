/*
 * Sends a click on a subject film tile to the adapter's item listener, with the MediaInfoModel
 * captured at bind time. That model can be null; nothing happens when no listener is set.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.vedio.model.MediaInfoModel;

final class FilmSubjectClickListener implements View.OnClickListener {
    final FilmSubjectAdapter adapter;
    final MediaInfoModel meidaModel;

    FilmSubjectClickListener(FilmSubjectAdapter adapter, MediaInfoModel meidaModel) {
        this.adapter = adapter;
        this.meidaModel = meidaModel;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v, meidaModel);
        }
    }
}
