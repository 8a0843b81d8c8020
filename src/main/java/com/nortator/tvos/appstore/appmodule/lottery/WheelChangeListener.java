/*
 * Refreshes the activity's status when a wheel's item changes outside a scroll. While
 * wheelScrolled is true the change is ignored, and the scroll-finished handler does the update
 * instead.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import com.nortator.tvos.appstore.appmodule.lottery.view.OnWheelChangedListener;
import com.nortator.tvos.appstore.appmodule.lottery.view.WheelView;

class WheelChangeListener implements OnWheelChangedListener {

    final LotteryCenterActivity activity;

    WheelChangeListener(LotteryCenterActivity lotteryCenterActivity) {
        activity = lotteryCenterActivity;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!activity.wheelScrolled) {
            activity.updateStatus();
        }
    }
}
