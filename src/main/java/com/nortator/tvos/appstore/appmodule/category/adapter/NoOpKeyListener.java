/*
 * Returns false for every key, so default handling runs; the adapter sets it on rows past the
 * first to replace a recycled holder's sort-tab listener.
 */
package com.nortator.tvos.appstore.appmodule.category.adapter;

import android.view.KeyEvent;
import android.view.View;

final class NoOpKeyListener implements View.OnKeyListener {
    final CategoryAppAdapter adapter;

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View v, int i, KeyEvent keyEvent) {
        return false;
    }

    NoOpKeyListener(CategoryAppAdapter categoryAppAdapter) {
        this.adapter = categoryAppAdapter;
    }
}
