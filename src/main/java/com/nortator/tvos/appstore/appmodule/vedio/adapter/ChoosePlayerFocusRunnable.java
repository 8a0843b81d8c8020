/*
 * Runs once, after a delayed post from ChoosePlayerAdapter.onBindViewHolder. It moves focus to the
 * row's layout if the layout is present, then clears focusedPosition so later binds do not take
 * focus again.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

final class ChoosePlayerFocusRunnable implements Runnable {

    final ChoosePlayerAdapter adapter;
    final GoodFocusViewHolder holder;

    ChoosePlayerFocusRunnable(ChoosePlayerAdapter adapter, GoodFocusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.itemLayout != null) {
            holder.itemLayout.requestFocus();
        }
        adapter.focusedPosition = -1;
    }

}
