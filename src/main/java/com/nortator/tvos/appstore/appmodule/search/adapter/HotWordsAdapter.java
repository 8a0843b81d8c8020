/*
 * Binds hot search words into a three-column grid, styles each cell by word type and steers D-pad
 * focus at the grid edges. Focus is handled by next-focus ids on each container together with key
 * listeners chosen by the cell's column: row ends, and a lone last item in a grid of fewer than
 * three words, swallow right presses, while the other cells pass keys through. The class extends
 * FocusableListAdapter and exposes each cell's container through focusView. Clicks go through
 * HotWordClickListener to the listener set with setItemClickListener.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.search.model.HotWordsModel;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

public final class HotWordsAdapter extends FocusableListAdapter {
    private List<HotWordsModel> hotWords;
    private LayoutInflater inflater;
    /**
     * This field is package-visible because HotWordClickListener reads it at click time, so a
     * listener set after binding still takes effect.
     */
    RecyclerItemListener<HotWordsModel> itemClickListener;
    private boolean enabled = false;
    private Context context;

    public HotWordsAdapter(Context context, List<HotWordsModel> hotWords, boolean enabled) {
        this.context = context;
        this.hotWords = hotWords;
        this.enabled = false;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setItemClickListener(RecyclerItemListener<HotWordsModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    final View focusView(RecyclerView.ViewHolder holder) {
        return ((HotWordViewHolder) holder).container;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so no binds happen.
        return this.hotWords == null ? 0 : this.hotWords.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HotWordViewHolder hotWordHolder = (HotWordViewHolder) holder;
        HotWordsModel model = (HotWordsModel) this.hotWords.get(position);

        // A placeholder hides its whole item view rather than only the container.
        if (model.isFalseData) {
            hotWordHolder.itemView.setVisibility(View.GONE);
        } else {
            hotWordHolder.itemView.setVisibility(View.VISIBLE);
        }

        //设置bg
        switch (model.getType()) {
            // Type 1 is blue and type 2 is orange; any other type leaves the container's
            // background as it was.
            case 1:
                hotWordHolder.container.setBackgroundResource(R.drawable.shape_hotwords_bg_blue);
                break;
            case 2:
                hotWordHolder.container.setBackgroundResource(R.drawable.shape_hotwords_bg_orange);
                break;
            default:
                break;
        }
        //设置文字
        hotWordHolder.wordView.setText(model.getDemonstrateWord());
        // The tag holds the position as an Integer, not the model.
        hotWordHolder.container.setTag(Integer.valueOf(position));
        hotWordHolder.container.setOnClickListener(new HotWordClickListener(this, model));

        // Positions 0 to 2 form the top row and keep focus on up; cells in lower rows get id 0.
        if (position == 0 || position == 1 || position == 2) {
            hotWordHolder.container.setNextFocusUpId(hotWordHolder.container.getId());
        } else {
            hotWordHolder.container.setNextFocusUpId(0);
        }

        // (position+1)%3 is 0 for the row ends at positions 2, 5 and 8. With two words, position 1
        // is the last item and not a row end, so it gets LastItemKeyListener; with five words,
        // position 4 gets PassThroughKeyListener because the size check fails.
        if ((position + 1) % 3 != 0) {
            if (this.hotWords.size() < 3 && position == this.hotWords.size() - 1) {
                hotWordHolder.container.setOnKeyListener(new LastItemKeyListener(this));
            } else {
                hotWordHolder.container.setOnKeyListener(new PassThroughKeyListener(this));
            }
        } else {
            hotWordHolder.container.setOnKeyListener(new RowEndKeyListener(this));
        }

        // A row end points right to itself and every other cell gets 0; the early return keeps the
        // row-end value from being overwritten.
        if ((position + 1) % 3 == 0) {
            hotWordHolder.container.setNextFocusRightId(hotWordHolder.container.getId());
            return;
        }
        hotWordHolder.container.setNextFocusRightId(0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotWordViewHolder(this.inflater.inflate(R.layout.hotwords_item, parent, false));
    }
}
