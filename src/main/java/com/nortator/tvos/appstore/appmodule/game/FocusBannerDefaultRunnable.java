/*
 * Run 100 ms after a skip-down broadcast whose column type is outside 302 to 305: focuses the big
 * banner layout, skipping when it is null.
 */
package com.nortator.tvos.appstore.appmodule.game;

final class FocusBannerDefaultRunnable implements Runnable {
    final GameSkipReceiver receiver;

    FocusBannerDefaultRunnable(GameSkipReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (null != this.receiver.fragment.bigBannerLayout) {
            this.receiver.fragment.bigBannerLayout.requestFocus();
        }
    }
}
