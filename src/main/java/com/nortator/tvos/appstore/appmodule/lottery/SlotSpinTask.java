/*
 * Timer task that passes its fixed slot number to activity.scrollWheel each time the timer runs
 * it, on the timer's thread.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import java.util.TimerTask;

class SlotSpinTask extends TimerTask {

    final LotteryCenterActivity activity;
    private final int slot;

    SlotSpinTask(LotteryCenterActivity lotteryCenterActivity, int i) {
        activity = lotteryCenterActivity;
        slot = i;
    }

    public void run() {
        activity.scrollWheel(slot);
    }
}
