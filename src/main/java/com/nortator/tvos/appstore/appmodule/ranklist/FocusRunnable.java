package com.nortator.tvos.appstore.appmodule.ranklist;

/**
 * Returns focus to the fragment's focusView held by the receiver, and does nothing if it is unset.
 */
final class FocusRunnable implements Runnable {
    final SkipBroadcastReceiver tabHost;

    FocusRunnable(SkipBroadcastReceiver tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public final void run() {
        if (tabHost.fragment.focusView != null) {
            tabHost.fragment.focusView.requestFocus();
        }
    }
}
