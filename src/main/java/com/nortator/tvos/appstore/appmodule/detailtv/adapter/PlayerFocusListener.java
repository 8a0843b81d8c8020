/*
 * Reacts to focus on a player cell. Gaining focus reports the model and its bind-time position to
 * the adapter's item listener, if one is set, and marquee-scrolls the name; losing focus truncates
 * the name with an ellipsis at the end.
 */
package com.nortator.tvos.appstore.appmodule.detailtv.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.detailtv.model.PlayerModel;

final class PlayerFocusListener implements View.OnFocusChangeListener {
    final PlayerAdapter adapter;
    final PlayerModel model;
    final int position;
    final PlayerViewHolder holder;

    PlayerFocusListener(PlayerAdapter adapter, PlayerModel model, int position, PlayerViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The name's ellipsize mode is switched on every change, even when no item listener is
        // set.
        if (hasFocus) {
            if (adapter.itemListener != null) {
                adapter.itemListener.onItemSelected(v, model, position);
            }
            holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            holder.name.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
