/*
 * Handles the reload dialog that GoodAppCallback shows after a failed request: back finishes the
 * hosting activity, and onLeftClickListenEvent calls the fragment's loadData again.
 */
package com.nortator.tvos.appstore.appmodule.app;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class FindAppDialogListener implements BackPressListener {
    final GoodAppCallback callback;

    FindAppDialogListener(GoodAppCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onBackPress() {
        if (callback.fragment.getActivity() != null)
            callback.fragment.getActivity().finish();
    }

    @Override
    public final void onLeftClickListenEvent() {
        if (callback.fragment.getActivity() != null)
            callback.fragment.loadData();
    }
}
