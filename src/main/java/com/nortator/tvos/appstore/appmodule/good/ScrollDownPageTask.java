/*
 * Smoothly scrolls the fragment's scrollView down by one view height, for example from scrollY 300
 * with height 720 to 1020; does nothing while scrollView is null.
 */
package com.nortator.tvos.appstore.appmodule.good;

final class ScrollDownPageTask implements Runnable {
    final FineFragment fragment;

    ScrollDownPageTask(FineFragment fineFragment) {
        fragment = fineFragment;
    }

    @Override
    public final void run() {
        if (fragment.scrollView != null) {
            fragment.scrollView.smoothScrollTo(0, fragment.scrollView.getScrollY() + fragment.scrollView.getHeight());
        }
    }
}
