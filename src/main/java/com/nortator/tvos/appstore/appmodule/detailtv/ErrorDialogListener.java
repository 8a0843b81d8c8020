/*
 * Handles the reload dialog shown after a failed detail request: back closes the detail activity,
 * and the left button retries through loadDetail.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class ErrorDialogListener
        implements BackPressListener {
    final FilmDetailCallback callback;

    ErrorDialogListener(FilmDetailCallback paramFilmDetailCallback) {
        this.callback = paramFilmDetailCallback;
    }

    @Override
    public final void onBackPress() {
        this.callback.activity.finish();
    }

    @Override
    public final void onLeftClickListenEvent() {
        this.callback.activity.loadDetail();
    }
}
