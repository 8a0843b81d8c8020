/*
 * Run 100 ms after a skip-up broadcast with column type 304: focuses the fragment's hot2Layout,
 * skipping when that layout is null.
 */
package com.nortator.tvos.appstore.appmodule.game;

final class FocusHot2AltRunnable implements Runnable {
    final GameSkipReceiver receiver;

    FocusHot2AltRunnable(GameSkipReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (null != this.receiver.fragment.hot2Layout) {
            this.receiver.fragment.hot2Layout.requestFocus();
        }
    }
}
