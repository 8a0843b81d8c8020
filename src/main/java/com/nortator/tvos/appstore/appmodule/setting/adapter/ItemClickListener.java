/*
 * Forwards a click on an installing-app row to the adapter's item listener, together with the
 * model captured when the row was bound.
 */
package com.nortator.tvos.appstore.appmodule.setting.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleInfoModel;

final class ItemClickListener
        implements View.OnClickListener {
    final InstallingAppAdapter adapter;
    final AppSimpleInfoModel model;

    ItemClickListener(InstallingAppAdapter paramInstallingAppAdapter, AppSimpleInfoModel paramAppSimpleInfoModel) {
        this.adapter = paramInstallingAppAdapter;
        this.model = paramAppSimpleInfoModel;
    }

    @Override
    public final void onClick(View paramView) {
        // The listener is read at click time; with none set, the click is dropped.
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(paramView, this.model);
        }
    }
}
