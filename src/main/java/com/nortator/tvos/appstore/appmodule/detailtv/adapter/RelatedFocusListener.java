/*
 * Reacts to focus on a related cell. Gaining focus reports the model and its bind-time position to
 * the adapter's item listener, if one is set, and marquee-scrolls the name; losing focus truncates
 * the name with an ellipsis at the end.
 */
package com.nortator.tvos.appstore.appmodule.detailtv.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.detailtv.model.RelatedModel;

final class RelatedFocusListener implements View.OnFocusChangeListener {
    final RelatedAdapter adapter;
    final RelatedModel model;
    final int position;
    final RelatedViewHolder holder;

    RelatedFocusListener(RelatedAdapter adapter, RelatedModel model, int position, RelatedViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The name's ellipsize mode is switched on every change, even when no item listener is
        // set.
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
