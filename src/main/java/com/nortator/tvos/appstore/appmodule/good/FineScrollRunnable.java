/*
 * Scrolls FineFragment's scrollView down by one view height from its current offset, then focuses
 * rankMetro1; each step is skipped if its view is null.
 */
package com.nortator.tvos.appstore.appmodule.good;

final class FineScrollRunnable implements Runnable {
  final FineFragment fragment;

  FineScrollRunnable(FineFragment fineFragment) {
    fragment = fineFragment;
  }

  @Override
  public final void run() {
    if (fragment.scrollView != null) {
      fragment.scrollView.smoothScrollTo(0,fragment.scrollView.getScrollY() + fragment.scrollView.getHeight());
    } if (fragment.rankMetro1 != null) {
      fragment.rankMetro1.requestFocus();
    }
  }
}
