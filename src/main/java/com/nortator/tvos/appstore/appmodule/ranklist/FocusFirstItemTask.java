/*
 * Runnable that the skip receiver posts 500 ms after a downward skip with column type 302; it
 * focuses the fragment's videoMoreLayout if that view is set.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

final class FocusFirstItemTask implements Runnable {
    final SkipBroadcastReceiver skipReceiver;

    FocusFirstItemTask(SkipBroadcastReceiver receiver) {
        this.skipReceiver = receiver;
    }

    @Override
    public final void run() {
        if (skipReceiver.fragment.videoMoreLayout != null) {
            skipReceiver.fragment.videoMoreLayout.requestFocus();
        }
    }
}
