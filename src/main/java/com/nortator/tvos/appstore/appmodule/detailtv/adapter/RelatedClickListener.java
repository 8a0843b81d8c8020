/*
 * Forwards a related cell click to the adapter's item listener with the model captured at bind
 * time. The listener is read at click time, so a null listener ignores the click.
 */
package com.nortator.tvos.appstore.appmodule.detailtv.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.detailtv.model.RelatedModel;

final class RelatedClickListener implements View.OnClickListener {
    final RelatedAdapter adapter;
    final RelatedModel model;

    RelatedClickListener(RelatedAdapter adapter, RelatedModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        // Callback through listener
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v, model);
        }
    }
}
