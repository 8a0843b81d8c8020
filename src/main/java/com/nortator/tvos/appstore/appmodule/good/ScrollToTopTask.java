/*
 * Smoothly scrolls the fragment's scrollView back to position (0, 0); does nothing while
 * scrollView is null.
 */
package com.nortator.tvos.appstore.appmodule.good;

final class ScrollToTopTask implements Runnable {
    final FineFragment fragment;

    ScrollToTopTask(FineFragment fineFragment) {
        fragment = fineFragment;
    }

    @Override
    public final void run() {
        if (fragment.scrollView != null) {
            fragment.scrollView.smoothScrollTo(0, 0);
        }
    }
}
