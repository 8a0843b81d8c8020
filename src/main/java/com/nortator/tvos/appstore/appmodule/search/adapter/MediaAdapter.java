/*
 * Binds pages of MediaDetailModel films into item_search_result cards, and grows as later pages
 * arrive through updateData. updateData swaps in the list and the padding count that the DOWN-key
 * check reads. Padding entries count as cells, but their tile is hidden and gets no listeners. A
 * real card reports clicks and focus gains to the MediaListener. DOWN on a card with nothing real
 * directly below it calls LoadMoreListener.onLoadMoreMedia and consumes the key.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.search.model.MediaDetailModel;
import com.nortator.tvos.appstore.listener.LoadMoreListener;

import java.util.List;

/**
 * Three-column grid of film results (poster and name). The last skipCount entries are padding
 * tiles and stay hidden. DOWN from the last row asks the load-more listener for the next page;
 * clicks and focus go to the media listener.
 */
public final class MediaAdapter extends FocusableListAdapter {

    /**
     * Told of a clicked film and of the position that gains focus.
     */
    public interface MediaListener {
        void onMediaClick(MediaDetailModel data);

        /**
         * Receives the adapter position captured when the focused card was bound.
         */
        void onMediaPositionChanged(int position);
    }

    private final Context context;
    private List<MediaDetailModel> items;
    private int skipCount;
    private int page;
    private final int pageCount;
    private LoadMoreListener loadMoreListener;
    private MediaListener mediaListener;

    public MediaAdapter(Context context, List<MediaDetailModel> items, int skipCount, int page, int pageCount) {
        this.context = context;
        this.items = items;
        this.skipCount = skipCount;
        this.page = page;
        this.pageCount = pageCount;
    }

    public final void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public final void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Takes the list grown by a further page; the caller redraws with notifyDataSetChanged.
     */
    public final void updateData(List<MediaDetailModel> items, int page, int skipCount) {
        // The key listener reads items and skipCount when the key is pressed, so after this call
        // the last-row test follows the new list even for cards bound earlier.
        this.items = items;
        this.page = page;
        this.skipCount = skipCount;
    }

    @Override
    final View focusView(RecyclerView.ViewHolder holder) {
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
        AppResultViewHolder viewHolder = (AppResultViewHolder) holder;
        final MediaDetailModel model = items.get(position);
        // Reset on every bind because holders are recycled between padding and real entries; the
        // early return leaves a padding tile without listeners.
        viewHolder.metroView.setVisibility(model.isFalseData ? View.GONE : View.VISIBLE);
        if (model.isFalseData) {
            return;
        }
        viewHolder.iconView.showImageWithPlaceholder(model.getPoster(), R.drawable.icon_default);
        viewHolder.nameView.setText(model.getName());
        viewHolder.metroView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaListener != null) {
                    mediaListener.onMediaClick(model);
                }
            }
        });
        viewHolder.metroView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reports only focus gains, with the position captured at bind time.
                if (hasFocus && mediaListener != null) {
                    mediaListener.onMediaPositionChanged(position);
                }
            }
        });
        viewHolder.metroView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The last row of real films is the one whose next row down holds nothing.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        && position + 3 >= items.size() - skipCount && loadMoreListener != null) {
                    // Example: 10 entries with skipCount 2 leave 8 real films. For position 5,
                    // 5+3=8 >= 8, so DOWN loads more; positions 6 and 7 also do. Position 4 gives
                    // 7 < 8, so the key moves focus normally.
                    loadMoreListener.onLoadMoreMedia();
                    // Returning true consumes the press, so the RecyclerView does not also move
                    // focus down into the padding.
                    return true;
                }
                // Other keys and key releases fall through to the default focus search.
                return false;
            }
        });
    }
}
