/*
 * Records the position of whichever rank item gains focus in the fragment's shared
 * selectedPosition. Losing focus leaves it unchanged, so it keeps the last focused item.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.view.View;

final class RankItemFocusListener implements View.OnFocusChangeListener {
    final RankListAdapter adapter;
    final int position;

    RankItemFocusListener(RankListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            adapter.fragment.selectedPosition = position;
        }
    }
}
