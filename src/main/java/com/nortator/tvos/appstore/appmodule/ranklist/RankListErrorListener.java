/*
 * Answers the reload dialog for a failed rank request: back finishes the host activity, and the
 * left button re-runs loadRankList with the failed callback's category, page and page size. Both
 * do nothing once the fragment is detached.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class RankListErrorListener implements BackPressListener {
    final RankListCallback callback;

    RankListErrorListener(RankListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onBackPress() {
        if (callback.fragment.getActivity() != null) {
            callback.fragment.getActivity().finish();
        }
    }

    @Override
    public final void onLeftClickListenEvent() {
        if (callback.fragment.getActivity() != null) {
            callback.fragment.loadRankList(callback.category, callback.page, callback.pageSize);
        }
    }
}
