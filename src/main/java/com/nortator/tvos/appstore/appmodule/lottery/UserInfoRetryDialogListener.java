/*
 * Buttons of the reload dialog shown after a failed retry request. The left button calls
 * activity.refreshUserInfo to try again, while back and the right button finish the activity.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import com.nortator.tvos.appstore.widget.BackPressListener;

class UserInfoRetryDialogListener implements BackPressListener {

    final UserInfoRetryCallback parent;

    UserInfoRetryDialogListener(UserInfoRetryCallback userinforetrycallback) {
        parent = userinforetrycallback;
    }

    public void onBackPress() {
        if (parent.activity != null) {
            parent.activity.finish();
        }
    }

    public void onLeftClickListenEvent() {
        if (parent.activity != null) {
            parent.activity.refreshUserInfo();
        }
    }

    public void onRightClickListenEvent() {
        if (parent.activity != null) {
            parent.activity.finish();
        }
    }
}
