/*
 * Key listener that never consumes a key, so interior hot-word cells keep the default focus
 * navigation.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.view.KeyEvent;
import android.view.View;

final class PassThroughKeyListener implements View.OnKeyListener {
    final HotWordsAdapter adapter;

    PassThroughKeyListener(HotWordsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
