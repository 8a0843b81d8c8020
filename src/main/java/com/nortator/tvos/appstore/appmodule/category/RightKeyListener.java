/*
 * Turns a D-pad right press into message 5504 for the activity's handler and consumes it. Other
 * keys and the key-up event fall through; action 0 is ACTION_DOWN and 22 is KEYCODE_DPAD_RIGHT.
 */
package com.nortator.tvos.appstore.appmodule.category;

import android.view.KeyEvent;
import android.view.View;

final class RightKeyListener implements View.OnKeyListener {
    final AppCategoryActivity activity;

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() != 0 || i != 22) {
            return false;
        }
        this.activity.handler.sendEmptyMessage(5504);
        return true;
    }

    RightKeyListener(AppCategoryActivity appCategoryActivity) {
        this.activity = appCategoryActivity;
    }
}
