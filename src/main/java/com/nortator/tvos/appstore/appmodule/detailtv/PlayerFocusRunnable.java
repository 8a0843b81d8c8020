/*
 * Runnable that moves focus into the player row at a given position. If the row has children and
 * the position is not negative, it focuses that child, or the first child when the position is
 * past the end. Otherwise it focuses playerMetro.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.view.View;

import com.nortator.tvos.appstore.application.util.LogUtil;

final class PlayerFocusRunnable
        implements Runnable {
    final DetailFilmActivity activity;
    final int position;

    PlayerFocusRunnable(DetailFilmActivity paramDetailFilmActivity, int paramInt) {
        this.activity = paramDetailFilmActivity;
        this.position = paramInt;
    }

    @Override
    public final void run() {
        if ((this.activity.playerList.getChildCount() > 0) && (this.position >= 0)) {
            LogUtil.debug(DetailFilmActivity.TAG, "setFocusPlayer:" + this.position);
            // hideView is made unfocusable on every path before focus moves.
            this.activity.hideView.setFocusable(false);
            this.activity.hideView.setFocusableInTouchMode(false);
            // Example: with 3 children, position 2 focuses the third child, while position 5 falls
            // back to child 0.
            if (this.position < this.activity.playerList.getChildCount()) {
                this.activity.playerList.getChildAt(this.position).requestFocus();
                return;
            }
            View localView2 = this.activity.playerList.getChildAt(0);
            if (localView2 != null) {
                localView2.requestFocus();
            }
            return;
        }
        this.activity.hideView.setFocusable(false);
        this.activity.hideView.setFocusableInTouchMode(false);
        this.activity.playerMetro.requestFocus();
    }
}
