/*
 * Key listener given to rows after the first four. It returns false for every key, so the view's
 * default handling, including normal up navigation, still applies.
 */
package com.nortator.tvos.appstore.appmodule.ranklist.adapter;

import android.view.KeyEvent;
import android.view.View;

final class NoOpKeyListener implements View.OnKeyListener {
    final RankAdapter adapter;

    NoOpKeyListener(RankAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }
}
