/*
 * Per-row click handler created on each bind. It passes the clicked view and that bind's model to
 * the adapter's itemListener. Because the listener is read at click time, clicks are dropped while
 * none is set.
 */
package com.nortator.tvos.appstore.appmodule.ranklist.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListAppModel;

final class ItemClickListener implements View.OnClickListener {
    final RankListAppModel model;
    final RankAdapter adapter;

    ItemClickListener(RankAdapter adapter, RankListAppModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(view, model);
        }
    }
}
