/*
 * Binds AppDetailsModel game results into item_search_result cards, whose metroView is both the
 * visible tile and the focus target for requestItemFocus. Padding entries are still counted by
 * getItemCount, so they take up grid cells, but their tile is set GONE and gets no image, text or
 * listeners. A real card passes a click as onItemClick(view, model) and a gain of focus as
 * onItemSelected(view, model, position) to the listener from setOnItemClickListener. That listener
 * is read when the event happens, so it may be set after binding.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

/**
 * Three-column grid of game results, in the item_search_result card of the app results. The
 * last skipCount entries are padding tiles (isFalseData) and stay hidden. Clicks and focus go to
 * the item listener with the bound model.
 */
public final class GameResultAdapter extends FocusableListAdapter {
    private final Context context;
    private final List<AppDetailsModel> items;
    private final int skipCount;
    private RecyclerItemListener<AppDetailsModel> itemListener;

    public GameResultAdapter(Context context, List<AppDetailsModel> items, int skipCount) {
        this.context = context;
        this.items = items;
        this.skipCount = skipCount;
    }

    public final void setOnItemClickListener(RecyclerItemListener<AppDetailsModel> listener) {
        this.itemListener = listener;
    }

    @Override
    final View focusView(RecyclerView.ViewHolder holder) {
        // The cast holds because onCreateViewHolder here only ever creates AppResultViewHolder.
        return ((AppResultViewHolder) holder).metroView;
    }

    @Override
    public final int getItemCount() {
        // A null list shows as an empty grid instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppResultViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AppResultViewHolder viewHolder = (AppResultViewHolder) holder;
        final AppDetailsModel model = items.get(position);
        // Visibility is set on every bind, before the early return, because holders are recycled.
        // A holder that last showed a padding tile must be made visible again, and one that showed
        // a real card must be hidden.
        viewHolder.metroView.setVisibility(model.isFalseData ? View.GONE : View.VISIBLE);
        if (model.isFalseData) {
            return;
        }
        viewHolder.iconView.showImageWithPlaceholder(model.iconUrl, R.drawable.icon_default);
        viewHolder.nameView.setText(model.name);
        // Hands score and the three star drawables to CommonUtils, which fills the five star views
        // of the card.
        CommonUtils.setRatingStars(model.score, R.drawable.star2, R.drawable.star_half, R.drawable.star1,
                viewHolder.starView1, viewHolder.starView2, viewHolder.starView3, viewHolder.starView4, viewHolder.starView5);
        viewHolder.metroView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a click before setOnItemClickListener does nothing.
                if (itemListener != null) {
                    itemListener.onItemClick(v, model);
                }
            }
        });
        viewHolder.metroView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only a gain of focus is reported, and position is the value captured when this
                // card was bound.
                if (hasFocus && itemListener != null) {
                    itemListener.onItemSelected(v, model, position);
                }
            }
        });
    }
}
