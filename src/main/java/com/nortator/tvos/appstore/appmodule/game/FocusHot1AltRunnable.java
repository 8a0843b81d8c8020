/*
 * Run 100 ms after a skip-up broadcast with column type 302: focuses the fragment's hot1Layout,
 * skipping when that layout is null.
 */
package com.nortator.tvos.appstore.appmodule.game;

final class FocusHot1AltRunnable implements Runnable {
    final GameSkipReceiver receiver;

    FocusHot1AltRunnable(GameSkipReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (null != this.receiver.fragment.hot1Layout) {
            this.receiver.fragment.hot1Layout.requestFocus();
        }
    }
}
