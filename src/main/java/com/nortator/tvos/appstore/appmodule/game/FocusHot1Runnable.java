/*
 * Run 100 ms after a skip-up broadcast whose column type is outside 302 to 305: focuses the
 * fragment's hot1Layout, skipping when it is null.
 */
package com.nortator.tvos.appstore.appmodule.game;

final class FocusHot1Runnable implements Runnable {
    final GameSkipReceiver receiver;

    FocusHot1Runnable(GameSkipReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (null != this.receiver.fragment.hot1Layout) {
            this.receiver.fragment.hot1Layout.requestFocus();
        }
    }
}
