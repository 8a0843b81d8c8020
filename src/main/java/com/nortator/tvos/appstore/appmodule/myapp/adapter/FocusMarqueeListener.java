/*
 * Switches an all-apps tile's name label between scrolling and truncated text as the tile gains
 * and loses focus.
 */
package com.nortator.tvos.appstore.appmodule.myapp.adapter;

import android.text.TextUtils;
import android.view.View;

final class FocusMarqueeListener implements View.OnFocusChangeListener {
    final AllAppAdapter adapter;
    final AllAppViewHolder holder;

    FocusMarqueeListener(AllAppAdapter allAppAdapter, AllAppViewHolder allAppViewHolder) {
        this.adapter = allAppAdapter;
        this.holder = allAppViewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // A focused tile gets MARQUEE so a long name can scroll; losing focus restores END, which
        // cuts the name with an ellipsis.
        if (z) {
            this.holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            this.holder.name.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
