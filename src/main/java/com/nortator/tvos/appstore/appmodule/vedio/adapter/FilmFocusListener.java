/*
 * Handles focus changes on a hot-list film cell. On gaining focus it reports the film and its
 * position to the adapter's item listener, if one is set, and switches the title to marquee
 * scrolling. On losing focus it puts the title back to end ellipsis.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.vedio.model.FilmInfoModel;

final class FilmFocusListener implements View.OnFocusChangeListener {
    final FilmHotListAdapter adapter;
    final FilmInfoModel model;
    final int position;
    final FilmViewHolder viewHolder;

    FilmFocusListener(FilmHotListAdapter adapter, FilmInfoModel model, int position, FilmViewHolder viewHolder) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            if (adapter.itemListener != null) {
                adapter.itemListener.onItemSelected(view, model, position);
            }
            // The marquee is switched on even when no listener is registered, so title scrolling
            // does not depend on anyone receiving selection events.
            viewHolder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            viewHolder.nameView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
