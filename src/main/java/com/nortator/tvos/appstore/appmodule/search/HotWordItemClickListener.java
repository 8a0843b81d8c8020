package com.nortator.tvos.appstore.appmodule.search;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.search.model.HotWordsModel;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

/**
 * Hot words of the default page: a click searches the word.
 */
final class HotWordItemClickListener implements RecyclerItemListener<HotWordsModel> {
    final SearchFragment fragment;

    HotWordItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, HotWordsModel item) {
        fragment.onHotWordClick(view, item);
    }

    @Override
    public final void onItemSelected(View view, HotWordsModel item, int position) {
    }
}
