/*
 * Binds HotWordsModel entries into hotwords_item tiles, colouring each by its type and labelling
 * it with its demonstrate word. Every entry, padding included, is bound fully, but a padding
 * entry's whole item view is hidden. The container view is the focus target for requestItemFocus
 * and carries an Integer position tag. Clicks pass that view and the model to the
 * OnHotWordClickListener, and focus gains pass the position.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.search.model.HotWordsModel;

import java.util.List;

/**
 * Hot words beside an empty result, three per row, in the hotwords_item tile of the default
 * page. The tile's tag is its Integer position, which the click handler reads.
 */
public final class ResultHotWordsAdapter extends FocusableListAdapter {

    /**
     * Told of a clicked word (view tagged with its position) and of the word that gains focus.
     */
    public interface OnHotWordClickListener {
        void onHotWordClick(View view, HotWordsModel model);

        void onHotWordFocused(int position);
    }

    private final Context context;
    private final List<HotWordsModel> hotWords;
    private OnHotWordClickListener listener;

    public ResultHotWordsAdapter(Context context, List<HotWordsModel> hotWords) {
        this.context = context;
        this.hotWords = hotWords;
    }

    public final void setOnHotWordClickListener(OnHotWordClickListener listener) {
        this.listener = listener;
    }

    @Override
    final View focusView(RecyclerView.ViewHolder holder) {
        // The cast holds because onCreateViewHolder here only ever creates HotWordViewHolder.
        return ((HotWordViewHolder) holder).container;
    }

    @Override
    public final int getItemCount() {
        // A null list shows as an empty grid instead of throwing.
        return hotWords == null ? 0 : hotWords.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotWordViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hotwords_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HotWordViewHolder hotWordHolder = (HotWordViewHolder) holder;
        final HotWordsModel model = hotWords.get(position);
        // Unlike the result grids, padding hides itemView rather than an inner tile, and binding
        // goes on, so the tag and listeners are still set. Visibility is reset on each bind for
        // recycled holders.
        hotWordHolder.itemView.setVisibility(model.isFalseData ? View.GONE : View.VISIBLE);
        // Example: type 2 gives the orange background; 1 or any other value gives blue.
        hotWordHolder.container.setBackgroundResource(model.getType() == 2 ? R.drawable.shape_hotwords_bg_orange
                : R.drawable.shape_hotwords_bg_blue);
        hotWordHolder.wordView.setText(model.getDemonstrateWord());
        // Reset on every bind so a recycled tile never keeps an earlier position.
        hotWordHolder.container.setTag(Integer.valueOf(position));
        hotWordHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHotWordClick(v, model);
                }
            }
        });
        hotWordHolder.container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus gains are reported, with the position captured at bind time.
                if (hasFocus && listener != null) {
                    listener.onHotWordFocused(position);
                }
            }
        });
    }
}
