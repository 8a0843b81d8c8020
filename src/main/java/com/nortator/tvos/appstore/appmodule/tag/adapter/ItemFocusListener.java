/*
 * Focus listener for one app tile. When the tile gains focus, it reports the tile's model and
 * adapter position to the adapter's item listener and lets a long name scroll as a marquee. When
 * focus is lost, the name goes back to an end ellipsis.
 */
package com.nortator.tvos.appstore.appmodule.tag.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;

/**
 * item焦点监听器
 *
 */
final class ItemFocusListener implements View.OnFocusChangeListener {
    final AppDetailsModel model;
    /**
     * Position as bound; onBindViewHolder creates a new listener on each bind, so a recycled
     * holder always carries its latest position.
     */
    final int position;
    final AppViewHolder holder;
    final TagAppAdapter adapter;

    ItemFocusListener(final TagAppAdapter adapter, final AppDetailsModel model, final int position, final AppViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            if (adapter.itemListener != null) {
                adapter.itemListener.onItemSelected(v, model, position);
            }
            holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            holder.name.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
