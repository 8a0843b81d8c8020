/*
 * Run 100 ms after a skip-down broadcast with column type 302: focuses the fragment's big banner
 * layout, skipping when that layout is null.
 */
package com.nortator.tvos.appstore.appmodule.game;

final class FocusBannerRunnable implements Runnable {
    final GameSkipReceiver receiver;

    FocusBannerRunnable(GameSkipReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (null != this.receiver.fragment.bigBannerLayout) {
            this.receiver.fragment.bigBannerLayout.requestFocus();
        }
    }
}
