/*
 * Answers the later-page reload dialog: back closes the screen unless it is already finishing, and
 * the left button calls requestPage, which refetches the current page number.
 */
package com.nortator.tvos.appstore.appmodule.tag;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class TagAppRefreshErrorListener implements BackPressListener {

    final TagAppRefreshCallback callback;

    TagAppRefreshErrorListener(TagAppRefreshCallback callback) {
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
        callback.activity.requestPage();
    }
}
