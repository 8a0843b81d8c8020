package com.nortator.tvos.appstore.appmodule.search;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

/**
 * Game results: a click opens the app's page through onAppClick, a focused item is remembered
 * in gameFocusIndex so focus can come back to it from the type tab.
 */
final class GameItemClickListener implements RecyclerItemListener<AppDetailsModel> {
    final SearchFragment fragment;

    GameItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, AppDetailsModel item) {
        fragment.onAppClick(item);
    }

    @Override
    public final void onItemSelected(View view, AppDetailsModel item, int position) {
        fragment.gameFocusIndex = position;
    }
}
