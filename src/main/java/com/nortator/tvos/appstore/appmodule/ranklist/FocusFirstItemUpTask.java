/*
 * Runnable that the skip receiver posts 500 ms after an upward skip with column type 302; it
 * focuses the fragment's appMoreLayout if that view is set.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

final class FocusFirstItemUpTask implements Runnable {
    final SkipBroadcastReceiver skipReceiver;

    FocusFirstItemUpTask(SkipBroadcastReceiver receiver) {
        this.skipReceiver = receiver;
    }

    @Override
    public final void run() {
        if (skipReceiver.fragment.appMoreLayout != null) {
            skipReceiver.fragment.appMoreLayout.requestFocus();
        }
    }
}
