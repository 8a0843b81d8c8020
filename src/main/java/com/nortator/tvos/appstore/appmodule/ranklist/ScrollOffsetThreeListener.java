/*
 * Row three's counterpart: focusOffsetThree is decremented at scroll start and incremented at
 * finish, so the item focusGridThree picks shifts by -1 during a scroll.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import com.nortator.tvos.appstore.callback.StateListener;

final class ScrollOffsetThreeListener implements StateListener {
    final RankListFragment fragment;

    ScrollOffsetThreeListener(RankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        fragment.focusOffsetThree--;
    }

    @Override
    public final void onFinish() {
        fragment.focusOffsetThree++;
    }
}
