package com.nortator.tvos.appstore.appmodule.ranklist;

/**
 * Moves focus to the fragment's videoLayout5, and does nothing if it is unset.
 */
final class FocusRunnable implements Runnable {
    final SkipBroadcastReceiver tabHost;

    FocusRunnable(SkipBroadcastReceiver tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public final void run() {
        if (tabHost.fragment.videoLayout5 != null) {
            tabHost.fragment.videoLayout5.requestFocus();
        }
    }
}
