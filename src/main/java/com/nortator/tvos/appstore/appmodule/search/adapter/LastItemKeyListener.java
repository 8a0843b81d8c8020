/*
 * Key listener that HotWordsAdapter gives to the final word when fewer than three are shown; any
 * other key, or a key-up, returns false and is handled normally.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.view.KeyEvent;
import android.view.View;

final class LastItemKeyListener implements View.OnKeyListener {
    final HotWordsAdapter adapter;

    LastItemKeyListener(HotWordsAdapter adapter) {
        this.adapter = adapter;
    }

    // Consumes DPAD_RIGHT key-down so focus stays on this item
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return event.getAction() == 0 && keyCode == 22;
    }
}
