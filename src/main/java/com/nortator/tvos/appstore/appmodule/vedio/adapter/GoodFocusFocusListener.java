/*
 * Handles focus on a ChoosePlayerAdapter app item. On gaining focus it reports the app model and
 * position to the adapter's item listener, when one is set, and switches the app name to marquee
 * scrolling. On losing focus the name goes back to end ellipsis.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppModel;

final class GoodFocusFocusListener implements View.OnFocusChangeListener {
    final ChoosePlayerAdapter adapter;
    final GoodFocusAppModel appModel;
    final int position;
    final GoodFocusViewHolder holder;

    GoodFocusFocusListener(ChoosePlayerAdapter adapter, GoodFocusAppModel appModel, int position, GoodFocusViewHolder holder) {
        this.adapter = adapter;
        this.appModel = appModel;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            if (adapter.itemListener != null) {
                adapter.itemListener.onItemSelected(view, appModel, position);
            }
            // The marquee is switched on whether or not a listener is registered.
            holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
