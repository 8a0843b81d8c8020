/*
 * Listens to the reload dialog raised after a failed must-install request. The left button repeats
 * the request through the callback's activity, and the back press does nothing.
 */
package com.nortator.tvos.appstore;

import com.nortator.tvos.appstore.widget.BackPressListener;

@SuppressWarnings("unused")
final class InstallNecessaryDialogListener implements BackPressListener {

    final InstallNecessaryCallback callback;

    InstallNecessaryDialogListener(InstallNecessaryCallback iCallback) {
        this.callback = iCallback;
    }

    @Override
    public void onBackPress() {

    }

    @Override
    public void onLeftClickListenEvent() {
        // No retry is made once the activity is null or finishing.
        if (callback.activity == null || callback.activity.isFinishing()) {
            return;
        }
        callback.activity.requestInstallNecessary();
    }
}
