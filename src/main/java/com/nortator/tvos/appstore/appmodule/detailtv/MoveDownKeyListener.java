/*
 * Key listener that handles only a D-pad down press, moving focus to the first related item and
 * consuming the event. Every other key or action returns false, so default handling runs.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.view.KeyEvent;
import android.view.View;

final class MoveDownKeyListener implements View.OnKeyListener {
    final DetailFilmActivity activity;

    MoveDownKeyListener(DetailFilmActivity paramDetailFilmActivity) {
        this.activity = paramDetailFilmActivity;
    }

    @Override
    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        boolean bool;
        // 0 = ACTION_DOWN, 20 = KEYCODE_DPAD_DOWN
        if ((paramKeyEvent.getAction() == 0) && (paramInt == 20)) {
            this.activity.focusFirstRelated();
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }
}
