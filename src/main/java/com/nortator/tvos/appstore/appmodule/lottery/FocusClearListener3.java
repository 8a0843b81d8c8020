/*
 * Focus listener that clears the activity's appIndex to -1 when its view takes focus. A focus loss
 * leaves the index as it was.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.view.View;

class FocusClearListener3 implements View.OnFocusChangeListener {

    final LotteryCenterActivity activity;

    FocusClearListener3(LotteryCenterActivity lotteryCenterActivity) {
        activity = lotteryCenterActivity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.appIndex = -1;
        }
    }
}
