/*
 * Forwards a click on an entry to the adapter's itemListener, together with the model bound to
 * that entry. The listener is read at click time, so one set later still receives clicks, and with
 * none set the click does nothing.
 */
package com.nortator.tvos.appstore.appmodule.category.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;

final class ItemClickListener implements View.OnClickListener {
    final CategoryAppAdapter adapter;
    final AppDetailsModel model;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onItemClick(v, this.model);
        }
    }

    ItemClickListener(CategoryAppAdapter categoryAppAdapter, AppDetailsModel appDetailsModel) {
        this.adapter = categoryAppAdapter;
        this.model = appDetailsModel;
    }
}
