/*
 * Handles D-pad keys on a related-app item by handing focus moves back to the hosting
 * DetailActivity, and consumes the event only when it acts.
 */
package com.nortator.tvos.appstore.appmodule.detail.related;

import android.view.KeyEvent;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;

final class RelatedAppKeyListener implements View.OnKeyListener {
    final RelatedAppAdapter adapter;
    final int position;

    RelatedAppKeyListener(RelatedAppAdapter relatedAppAdapter, int i) {
        this.adapter = relatedAppAdapter;
        this.position = i;
    }

    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean z = false;
        // Action 0 is ACTION_DOWN, 19 is DPAD_UP and 21 is DPAD_LEFT. Up on any item calls
        // requestRelatedFocus. Left is taken only on position 0, where restoreFocusDelayed runs.
        // Key releases and other keys return false and keep the default handling.
        if (keyEvent.getAction() != 0 || i != 19) {
            if (keyEvent.getAction() == 0 && i == 21) {
                if (this.position == 0) {
                    ((DetailActivity) this.adapter.context).restoreFocusDelayed();
                    z = true;
                }
            }
            return z;
        } else
            ((DetailActivity) this.adapter.context).requestRelatedFocus();
        z = true;

        return z;
    }
}
