/*
 * Run 100 ms after a skip-down broadcast with column type 305: focuses the fragment's
 * right2Layout, skipping when that layout is null.
 */
package com.nortator.tvos.appstore.appmodule.game;

final class FocusRight2Runnable implements Runnable {
    final GameSkipReceiver receiver;

    FocusRight2Runnable(GameSkipReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (null != this.receiver.fragment.right2Layout) {
            this.receiver.fragment.right2Layout.requestFocus();
        }
    }
}
