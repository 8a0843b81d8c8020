/*
 * Key listener for the top row. A D-pad up press calls restoreFocus on the adapter's context,
 * which must be an AppRankActivity or the cast throws, and then consumes the event.
 */
package com.nortator.tvos.appstore.appmodule.ranklist.adapter;

import android.view.KeyEvent;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.ranklist.AppRankActivity;

final class UpKeyListener implements View.OnKeyListener {
    final RankAdapter adapter;

    UpKeyListener(RankAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled;
        // Only the press is consumed. The key release and any other key return false, so the
        // default handling still runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            ((AppRankActivity) adapter.context).restoreFocus();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
