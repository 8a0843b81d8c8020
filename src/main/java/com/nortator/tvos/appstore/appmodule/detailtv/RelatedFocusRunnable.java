/*
 * Runnable that moves focus into the related row at a given position. A valid position focuses
 * that child, and a position past the end focuses the first child. An empty row or a negative
 * position focuses relatedMetro instead.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.view.View;

import com.nortator.tvos.appstore.application.util.LogUtil;

final class RelatedFocusRunnable
        implements Runnable {
    final DetailFilmActivity activity;
    final int position;

    RelatedFocusRunnable(DetailFilmActivity paramDetailFilmActivity, int paramInt) {
        this.activity = paramDetailFilmActivity;
        this.position = paramInt;
    }

    @Override
    public final void run() {
        if ((this.activity.relatedList.getChildCount() > 0) && (this.position >= 0)) {
            LogUtil.debug(DetailFilmActivity.TAG, "setFocusRelated:" + this.position);
            // hideView is made unfocusable on every path before focus moves.
            this.activity.hideView.setFocusable(false);
            this.activity.hideView.setFocusableInTouchMode(false);
            // Example: with 4 children, position 3 focuses the last child, position 4 falls back
            // to child 0, and position -1 goes to relatedMetro.
            if (this.position < this.activity.relatedList.getChildCount()) {
                this.activity.relatedList.getChildAt(this.position).requestFocus();
                return;
            }
            View localView = this.activity.relatedList.getChildAt(0);
            if (localView != null) {
                localView.requestFocus();
            }
            return;
        }
        this.activity.hideView.setFocusable(false);
        this.activity.hideView.setFocusableInTouchMode(false);
        this.activity.relatedMetro.requestFocus();
    }
}
