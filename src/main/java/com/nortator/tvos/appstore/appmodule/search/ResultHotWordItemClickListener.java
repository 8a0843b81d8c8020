package com.nortator.tvos.appstore.appmodule.search;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.search.adapter.ResultHotWordsAdapter;
import com.nortator.tvos.appstore.appmodule.search.model.HotWordsModel;

/**
 * Hot words offered beside an empty result: a click searches the word, a focused word is
 * remembered in emptyFocusIndex.
 */
final class ResultHotWordItemClickListener implements ResultHotWordsAdapter.OnHotWordClickListener {
    final SearchFragment fragment;

    ResultHotWordItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHotWordClick(View view, HotWordsModel model) {
        fragment.onHotWordClick(view, model);
    }

    @Override
    public final void onHotWordFocused(int position) {
        fragment.emptyFocusIndex = position;
    }
}
