/*
 * Runnable that the skip receiver posts 500 ms after a downward skip with column type 303; it
 * focuses the fragment's videoLayout2 if that view is set.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

final class FocusSecondItemTask implements Runnable {
    final SkipBroadcastReceiver skipReceiver;

    FocusSecondItemTask(SkipBroadcastReceiver receiver) {
        this.skipReceiver = receiver;
    }

    @Override
    public final void run() {
        if (skipReceiver.fragment.videoLayout2 != null) {
            skipReceiver.fragment.videoLayout2.requestFocus();
        }
    }
}
