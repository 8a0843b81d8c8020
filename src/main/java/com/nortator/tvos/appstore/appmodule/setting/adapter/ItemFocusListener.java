/*
 * Reports an installing-app row gaining focus to the adapter's item listener, passing the model
 * and position captured at bind time.
 */
package com.nortator.tvos.appstore.appmodule.setting.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleInfoModel;

/**
 * 设置页 Item 焦点变化监听器
 */

final class ItemFocusListener
        implements View.OnFocusChangeListener {
    final InstallingAppAdapter adapter;
    final AppSimpleInfoModel model;
    final int position;

    ItemFocusListener(InstallingAppAdapter paramInstallingAppAdapter, AppSimpleInfoModel paramAppSimpleInfoModel, int paramInt) {
        this.adapter = paramInstallingAppAdapter;
        this.model = paramAppSimpleInfoModel;
        this.position = paramInt;
    }

    @Override
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        // Only gaining focus is reported; losing focus, or having no listener set, does nothing.
        if ((paramBoolean) && (this.adapter.listener != null)) {
            this.adapter.listener.onItemSelected(paramView, this.model, this.position);
        }
    }
}
