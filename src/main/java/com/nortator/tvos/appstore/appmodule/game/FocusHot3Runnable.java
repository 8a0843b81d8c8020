/*
 * Run 100 ms after a skip-up broadcast with column type 305: focuses the fragment's hot3Layout,
 * skipping when that layout is null.
 */
package com.nortator.tvos.appstore.appmodule.game;

final class FocusHot3Runnable implements Runnable {
    final GameSkipReceiver receiver;

    FocusHot3Runnable(GameSkipReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (null != this.receiver.fragment.hot3Layout) {
            this.receiver.fragment.hot3Layout.requestFocus();
        }
    }
}
