/*
 * Per-row focus handler created on each bind. When the row gains focus, it reports the view, the
 * model and the bound position to the adapter's itemListener and switches the app name to marquee
 * scrolling. When the row loses focus, the name returns to end ellipsis.
 */
package com.nortator.tvos.appstore.appmodule.ranklist.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListAppModel;

final class ItemFocusChangeListener implements View.OnFocusChangeListener {
    final RankAdapter adapter;
    final RankListAppModel model;
    /**
     * This is the position from the bind that created this listener; it is not looked up again
     * when focus changes.
     */
    final int position;
    final RankItemHolder holder;

    ItemFocusChangeListener(RankAdapter adapter, RankListAppModel model, int position, RankItemHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (adapter.itemListener != null) {
                adapter.itemListener.onItemSelected(view, model, position);
            }
            // The marquee mode is set only while the row is focused, so only the focused row's
            // long name scrolls instead of being cut off.
            holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
