/*
 * On a skip-right broadcast with tab_type 107, returns focus to row one at the item chosen from
 * selectedPosition and the row's scroll offset.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 跳至content
 */
final class RightSkipReceiver extends BroadcastReceiver {
    final RankListFragment fragment;

    RightSkipReceiver(RankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing tab_type reads as 0 and is ignored.
        if (action.equals("com.nortator.tvos.appstore.skip.right")
                && intent.getIntExtra("tab_type", 0) == 107) {
            fragment.focusGridOne(fragment.getSelectedRowOne());
        }
    }
}
