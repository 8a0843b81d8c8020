/*
 * Click listener for one app tile: it keeps the model captured at bind time and passes it, with
 * the clicked view, to the adapter's item listener.
 */
package com.nortator.tvos.appstore.appmodule.tag.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;

/**
 * item点击监听器
 *
 */
final class ItemClickListener implements View.OnClickListener {
    final AppDetailsModel model;
    final TagAppAdapter adapter;

    ItemClickListener(final TagAppAdapter adapter, final AppDetailsModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(final View v) {
        // itemListener is read when the click happens, not at bind time, so a listener set after
        // binding still gets clicks; with none set the click is dropped.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v, model);
        }
    }
}
