/*
 * Forwards a click on an uninstall row to the adapter's itemListener, with the AppInfo captured at
 * bind time.
 */
package com.nortator.tvos.appstore.appmodule.setting.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;

final class UninstallClickListener
        implements View.OnClickListener {
    final UninstallAppAdapter adapter;
    final AppInfo app;

    UninstallClickListener(UninstallAppAdapter paramUninstallAppAdapter, AppInfo paramAppInfo) {
        this.adapter = paramUninstallAppAdapter;
        this.app = paramAppInfo;
    }

    @Override
    public final void onClick(View paramView) {
        // The listener is read at click time; without one, the click is ignored.
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onItemClick(paramView, this.app);
        }
    }
}
