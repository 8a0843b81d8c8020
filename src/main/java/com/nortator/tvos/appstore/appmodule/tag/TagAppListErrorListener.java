/*
 * Answers the first-page reload dialog: back closes the screen unless it is already finishing, and
 * the left button retries through loadFirstPage, which checks the cache first.
 */
package com.nortator.tvos.appstore.appmodule.tag;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class TagAppListErrorListener implements BackPressListener {

    final TagAppListCallback callback;

    TagAppListErrorListener(TagAppListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onBackPress() {
        if (callback.activity != null && !callback.activity.isFinishing()) {
            callback.activity.finish();
        }
    }

    @Override
    public final void onLeftClickListenEvent() {
        callback.activity.loadFirstPage();
    }
}
