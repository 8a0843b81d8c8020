/*
 * Sends a click on one ChoosePlayerAdapter app item to that adapter's item listener, with the
 * GoodFocusAppModel fixed at construction. The click is ignored when no listener is set.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppModel;

final class GoodFocusClickListener implements View.OnClickListener {
    final ChoosePlayerAdapter adapter;
    final GoodFocusAppModel appModel;

    GoodFocusClickListener(ChoosePlayerAdapter adapter, GoodFocusAppModel appModel) {
        this.adapter = adapter;
        this.appModel = appModel;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v, appModel);
        }
    }
}
