/*
 * Key listener that steers D-pad focus on the detail page. Down moves focus to the first player.
 * Right, only while firstLoad is set, posts a 500 ms delayed task that focuses the related row and
 * clears firstLoad.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.view.KeyEvent;
import android.view.View;

final class FocusKeyListener implements View.OnKeyListener {
    final DetailFilmActivity activity;

    FocusKeyListener(DetailFilmActivity paramDetailFilmActivity) {
        this.activity = paramDetailFilmActivity;
    }

    @Override
    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = true;
        // 0 = ACTION_DOWN, 20 = KEYCODE_DPAD_DOWN, 22 = KEYCODE_DPAD_RIGHT
        if ((paramKeyEvent.getAction() == 0) && (paramInt == 20)) {
            this.activity.focusFirstPlayer();
        } else if ((paramKeyEvent.getAction() == 0) && (paramInt == 22)) {
            // Right is consumed only while firstLoad is true; after that it returns false so the
            // default focus search handles it.
            if (this.activity.firstLoad)
                this.activity.handler.postDelayed(new RequestFocusTask(this), 500L);
            else
                bool = false;
        } else {
            bool = false;
        }
        return bool;
    }
}
