/*
 * Handles D-pad keys on a player cell by casting the adapter's context to DetailFilmActivity,
 * which throws ClassCastException for any other context.
 */
package com.nortator.tvos.appstore.appmodule.detailtv.adapter;

import android.view.KeyEvent;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;

final class PlayerKeyListener implements View.OnKeyListener {
    final PlayerAdapter adapter;
    final int position;

    PlayerKeyListener(PlayerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Only ACTION_DOWN counts. DPAD_UP from any cell, or DPAD_RIGHT from the last cell, calls
        // the activity and returns true so the default focus search does not run.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            ((DetailFilmActivity) adapter.context).requestPlayerFocus();
            consumed = true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                && position == (adapter.players.size() - 1)) {
            ((DetailFilmActivity) adapter.context).scheduleRelatedFocus();
            consumed = true;
        }
        return consumed;
    }
}
