package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.view.KeyEvent;
import android.view.View;

/**
 * Set on every third item (positions 2, 5, 8, …), which is the last column of each row.
 */
final class RowEndKeyListener implements View.OnKeyListener {
    final HotWordsAdapter adapter;

    RowEndKeyListener(HotWordsAdapter adapter) {
        this.adapter = adapter;
    }

    // Consumes DPAD_RIGHT key-down so focus stays at the end of the row
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return event.getAction() == 0 && keyCode == 22;
    }
}
