/*
 * Runnable that the skip receiver posts 500 ms after a downward skip with column type 304 or 305;
 * it focuses the fragment's videoLayout4 if that view is set.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

final class FocusThirdItemTask implements Runnable {
    final SkipBroadcastReceiver skipReceiver;

    FocusThirdItemTask(SkipBroadcastReceiver receiver) {
        this.skipReceiver = receiver;
    }

    @Override
    public final void run() {
        if (skipReceiver.fragment.videoLayout4 != null) {
            skipReceiver.fragment.videoLayout4.requestFocus();
        }
    }
}
