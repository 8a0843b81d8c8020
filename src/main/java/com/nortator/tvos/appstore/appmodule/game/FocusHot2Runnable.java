/*
 * Run 100 ms after a skip-up broadcast with column type 303: focuses the fragment's hot2Layout,
 * skipping when that layout is null.
 */
package com.nortator.tvos.appstore.appmodule.game;

final class FocusHot2Runnable implements Runnable {
    final GameSkipReceiver receiver;

    FocusHot2Runnable(GameSkipReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (null != this.receiver.fragment.hot2Layout) {
            this.receiver.fragment.hot2Layout.requestFocus();
        }
    }
}
