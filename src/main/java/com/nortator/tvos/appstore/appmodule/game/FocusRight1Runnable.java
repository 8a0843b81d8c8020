/*
 * Run 100 ms after a skip-down broadcast with column type 303: focuses the fragment's
 * right1Layout, skipping when that layout is null.
 */
package com.nortator.tvos.appstore.appmodule.game;

final class FocusRight1Runnable implements Runnable {
    final GameSkipReceiver receiver;

    FocusRight1Runnable(GameSkipReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (null != this.receiver.fragment.right1Layout) {
            this.receiver.fragment.right1Layout.requestFocus();
        }
    }
}
