/*
 * Tracks row one's scrolling: focusOffsetOne drops by one when a scroll starts and rises by one
 * when it finishes, so focusGridOne and getSelectedRowOne shift by -1 mid-scroll.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import com.nortator.tvos.appstore.callback.StateListener;

final class ScrollOffsetOneListener implements StateListener {
    final RankListFragment fragment;

    ScrollOffsetOneListener(RankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        fragment.focusOffsetOne--;
    }

    @Override
    public final void onFinish() {
        fragment.focusOffsetOne++;
    }
}
