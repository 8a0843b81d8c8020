/*
 * Row two's counterpart: focusOffsetTwo is decremented at scroll start and incremented at finish,
 * so the item focusGridTwo picks shifts by -1 during a scroll.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import com.nortator.tvos.appstore.callback.StateListener;

final class ScrollOffsetTwoListener implements StateListener {
    final RankListFragment fragment;

    ScrollOffsetTwoListener(RankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        fragment.focusOffsetTwo--;
    }

    @Override
    public final void onFinish() {
        fragment.focusOffsetTwo++;
    }
}
