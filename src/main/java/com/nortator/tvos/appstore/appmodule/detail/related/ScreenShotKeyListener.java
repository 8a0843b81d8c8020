/*
 * Routes D-pad presses on a screenshot item to the hosting DetailActivity, and reports the key as
 * consumed only where it acts.
 */
package com.nortator.tvos.appstore.appmodule.detail.related;

import android.view.KeyEvent;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;

final class ScreenShotKeyListener implements View.OnKeyListener {
    final ScreenShotAdapter adapter;
    final int position;
    /**
     * Kept so a left press on the first item can refocus this row's container.
     */
    final ScreenShotViewHolder holder;

    ScreenShotKeyListener(ScreenShotAdapter screenShotAdapter, int i, ScreenShotViewHolder screenShotViewHolder) {
        this.adapter = screenShotAdapter;
        this.position = i;
        this.holder = screenShotViewHolder;
    }

    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean z = false;
        // Action 0 is ACTION_DOWN, and keys 19, 20, 21 and 22 are DPAD_UP, DOWN, LEFT and RIGHT.
        // Up calls requestDetailFocus and down calls focusRelatedTags, from any item. Right is
        // taken only on the last item, e.g. position 4 of 5, and calls showFocusDelayed. Left is
        // taken only on position 0, where the item refocuses itself, so focus does not leave the
        // list to the left. Every other case returns false.
        if (keyEvent.getAction() != 0 || i != 19) {
            if (keyEvent.getAction() != 0 || i != 22) {
                if (keyEvent.getAction() == 0 && i == 21) {
                    if (this.position == 0) {
                        this.holder.container.requestFocus();
                        z = true;
                    }
                } else if (keyEvent.getAction() == 0 && i == 20) {
                    ((DetailActivity) this.adapter.context).focusRelatedTags();
                    z = true;
                }
            } else if (this.position == this.adapter.screenshotUrls.size() - 1) {
                ((DetailActivity) this.adapter.context).showFocusDelayed();
                z = true;
            }
        } else {
            ((DetailActivity) this.adapter.context).requestDetailFocus();
            z = true;
        }

        return z;
    }
}
