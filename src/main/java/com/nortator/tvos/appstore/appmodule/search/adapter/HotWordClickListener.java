/*
 * Click handler for a hot-word cell that forwards the view and the bound word model to the
 * adapter's item listener, and does nothing while no listener is set.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.search.model.HotWordsModel;

final class HotWordClickListener implements View.OnClickListener {
    final HotWordsAdapter adapter;
    final HotWordsModel hotWord;

    HotWordClickListener(HotWordsAdapter adapter, HotWordsModel hotWordsModel) {
        this.adapter = adapter;
        this.hotWord = hotWordsModel;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(v, this.hotWord);
        }
    }
}
