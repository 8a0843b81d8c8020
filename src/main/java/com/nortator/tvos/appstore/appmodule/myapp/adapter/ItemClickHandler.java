/*
 * Click listener for one tile that forwards the clicked view and that tile's AppInfo to the
 * adapter's item listener.
 */
package com.nortator.tvos.appstore.appmodule.myapp.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;

final class ItemClickHandler implements View.OnClickListener {
    final AllAppAdapter adapter;
    final AppInfo item;

    ItemClickHandler(AllAppAdapter allAppAdapter, AppInfo appInfo) {
        this.adapter = allAppAdapter;
        this.item = appInfo;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read from the adapter when the click happens, so one set after binding
        // still receives clicks; with none set, the click is ignored.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(view, this.item);
        }
    }
}
