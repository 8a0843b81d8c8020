/*
 * Buttons of the reload dialog shown after a failed user-info request. The left button retries
 * through activity.requestUserInfo, while back and the right button finish the activity.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import com.nortator.tvos.appstore.widget.BackPressListener;

class UserInfoDialogListener implements BackPressListener {

    final UserInfoCallback parent;

    UserInfoDialogListener(UserInfoCallback userinfocallback) {
        parent = userinfocallback;
    }

    public void onBackPress() {
        if (parent.activity != null) {
            parent.activity.finish();
        }
    }

    public void onLeftClickListenEvent() {
        if (parent.activity != null) {
            parent.activity.requestUserInfo();
        }
    }

    public void onRightClickListenEvent() {
        if (parent.activity != null) {
            parent.activity.finish();
        }
    }
}
