/*
 * Buttons of the reload dialog shown after a failed winner-list request. The left button retries
 * through activity.requestWinnerList, while back and the right button finish the activity.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import com.nortator.tvos.appstore.widget.BackPressListener;

class WinnerListDialogListener implements BackPressListener {

    final WinnerListCallback parent;

    WinnerListDialogListener(WinnerListCallback winnerlistcallback) {
        parent = winnerlistcallback;
    }

    public void onBackPress() {
        if (parent.activity != null) {
            parent.activity.finish();
        }
    }

    public void onLeftClickListenEvent() {
        if (parent.activity != null) {
            parent.activity.requestWinnerList();
        }
    }

    public void onRightClickListenEvent() {
        if (parent.activity != null) {
            parent.activity.finish();
        }
    }
}
