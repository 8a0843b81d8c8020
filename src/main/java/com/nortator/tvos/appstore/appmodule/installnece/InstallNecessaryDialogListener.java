package com.nortator.tvos.appstore.appmodule.installnece;

import com.nortator.tvos.appstore.widget.BackPressListener;

/**
 * Back finishes the activity. The left button retries the whole load through loadData.
 */
final class InstallNecessaryDialogListener implements BackPressListener {

    /** The request callback. */
    final InstallNecessaryRequestCallback requestCallback;

    /**
     * Instantiates a new install necessary dialog listener.
     * 
     * @param callback
     *            the callback
     */
    InstallNecessaryDialogListener(
            final InstallNecessaryRequestCallback callback) {
        this.requestCallback = callback;
    }

    /**
     * On back press.
     */
    @Override
    public final void onBackPress() {
        requestCallback.activity.finish();
    }

    /**
     * On left click listen event.
     */
    @Override
    public final void onLeftClickListenEvent() {
        requestCallback.activity.loadData();
    }
}
