/*
 * Reacts to focus on an uninstall row. On gaining focus it notifies the adapter's itemListener
 * with the bound app and position and switches the name to marquee ellipsizing; on losing focus it
 * goes back to truncating at the end.
 */
package com.nortator.tvos.appstore.appmodule.setting.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;

final class UninstallFocusListener
        implements View.OnFocusChangeListener {
    final UninstallAppAdapter adapter;
    final AppInfo app;
    final int position;
    final UninstallAppViewHolder holder;

    UninstallFocusListener(UninstallAppAdapter paramUninstallAppAdapter, AppInfo paramAppInfo,
                           int paramInt, UninstallAppViewHolder paramUninstallAppViewHolder) {
        this.adapter = paramUninstallAppAdapter;
        this.app = paramAppInfo;
        this.position = paramInt;
        this.holder = paramUninstallAppViewHolder;
    }

    @Override
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        // The listener is called only on gain and only when one is set, but the ellipsize change
        // runs in either case.
        if (paramBoolean) {
            if (this.adapter.itemListener != null) {
                this.adapter.itemListener.onItemSelected(paramView, this.app, this.position);
            }
            this.holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            this.holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
