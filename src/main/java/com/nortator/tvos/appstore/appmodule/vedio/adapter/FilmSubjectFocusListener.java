/*
 * Handles focus on a subject film tile. On gaining focus it reports the model and position to the
 * adapter's item listener, if one is set, and switches the title to marquee scrolling. On losing
 * focus it goes back to end ellipsis, so only the focused tile's title scrolls.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.vedio.model.MediaInfoModel;

final class FilmSubjectFocusListener implements View.OnFocusChangeListener {
    final FilmSubjectAdapter adapter;
    final MediaInfoModel meidaModel;
    final int position;
    final FilmSubjectViewHolder viewHolder;

    FilmSubjectFocusListener(FilmSubjectAdapter adapter, MediaInfoModel meidaModel, int position, FilmSubjectViewHolder viewHolder) {
        this.adapter = adapter;
        this.meidaModel = meidaModel;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            if (adapter.itemListener != null) {
                adapter.itemListener.onItemSelected(view, meidaModel, position);
            }
            // The marquee is switched on whether or not a listener is registered.
            viewHolder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            viewHolder.nameView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
