/*
 * Runnable that the skip receiver posts 500 ms after an upward skip with column type 303; it
 * focuses the fragment's videoLayout3 if that view is set.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

final class FocusSecondItemUpTask implements Runnable {
    final SkipBroadcastReceiver skipReceiver;

    FocusSecondItemUpTask(SkipBroadcastReceiver receiver) {
        this.skipReceiver = receiver;
    }

    @Override
    public final void run() {
        if (skipReceiver.fragment.videoLayout3 != null) {
            skipReceiver.fragment.videoLayout3.requestFocus();
        }
    }
}
