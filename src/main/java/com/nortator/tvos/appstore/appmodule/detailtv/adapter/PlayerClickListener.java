/*
 * Forwards a player cell click to the adapter's item listener with the model captured at bind
 * time. The listener is read at click time, so a null listener ignores the click.
 */
package com.nortator.tvos.appstore.appmodule.detailtv.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.detailtv.model.PlayerModel;

final class PlayerClickListener implements View.OnClickListener {
    final PlayerAdapter adapter;
    final PlayerModel model;

    PlayerClickListener(PlayerAdapter adapter, PlayerModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        // Callback through listener
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v,this.model);
        }
    }
}
