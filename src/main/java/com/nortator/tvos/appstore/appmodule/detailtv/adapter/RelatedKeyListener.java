/*
 * Handles D-pad keys on a related cell by casting the adapter's context to DetailFilmActivity,
 * which throws ClassCastException for any other context.
 */
package com.nortator.tvos.appstore.appmodule.detailtv.adapter;

import android.view.KeyEvent;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;

final class RelatedKeyListener implements View.OnKeyListener {
    final RelatedAdapter adapter;
    final int position;

    RelatedKeyListener(RelatedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Only ACTION_DOWN counts. DPAD_UP from any cell calls requestRelatedFocus, and DPAD_LEFT
        // from the first cell calls schedulePlayerFocus; both return true so the default focus
        // search does not run.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            ((DetailFilmActivity) adapter.context).requestRelatedFocus();
            consumed = true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                && position == 0) {
            ((DetailFilmActivity) adapter.context).schedulePlayerFocus();
            consumed = true;
        }
        return consumed;
    }
}
