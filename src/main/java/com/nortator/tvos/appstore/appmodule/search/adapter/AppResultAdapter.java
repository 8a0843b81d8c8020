/*
 * Binds a list of app models into a two-column search-result grid and wires D-pad focus between
 * the cells by hand. Each cell's focusable view gets the id group9000 plus its position, so the
 * right, up and down targets are computed as id offsets instead of being found by layout search.
 * Focus can be pulled to the first cell on load, or to a chosen position through
 * setFocusedPosition, by runnables posted after binding. Clicks and focus changes go to per-item
 * listener objects that read the adapter's package-visible context, keyword, flags and listeners.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.callback.ProgressListener2;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

public final class AppResultAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    ProgressListener2 focusListener;
    private boolean focusFirst = false;
    private RecyclerItemListener<AppDetailsModel> itemClickListener;
    private List<AppDetailsModel> items;
    private int layoutId;
    /**
     * Count of trailing entries left out of down-focus targets, so the furthest cell a down move
     * can reach is size - offset - 1.
     */
    private int offset = 0;

    /**
     * -1 means no pending focus request; any other value is taken by the next bind of that
     * position and cleared by FocusRequestResetRunnable.
     */
    int focusedPosition = -1;
    boolean fromSearchResult;
    String keyword;

    /**
     * The list is kept by reference, so later changes to it appear only after the caller notifies
     * the adapter.
     */
    public AppResultAdapter(Context context, List<AppDetailsModel> items, int iconSize, boolean firstFocus, boolean fromSearchResult, String keyword, int offSet) {
        this.items = items;
        this.layoutId = R.layout.item_search_result;
        this.context = context;
        this.focusFirst = firstFocus;
        this.fromSearchResult = fromSearchResult;
        this.keyword = keyword;
        this.offset = offSet;
    }

    public final void setFocusedPosition(int focusedPosition) {
        this.focusedPosition = focusedPosition;
        // Rebinding that item makes onBindViewHolder schedule the focus request for it.
        notifyItemChanged(focusedPosition);
    }

    public final void setOnItemClickListener(RecyclerItemListener<AppDetailsModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final void setFocusListener(ProgressListener2 focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppResultViewHolder viewHolder = (AppResultViewHolder) holder;
        AppDetailsModel model = (AppDetailsModel) this.items.get(position);

        // A placeholder entry keeps its slot and its id in the numbering scheme, but its focusable
        // view is gone and cannot take focus.
        if (model.isFalseData) {
            viewHolder.metroView.setVisibility(View.GONE);
        } else {
            viewHolder.metroView.setVisibility(View.VISIBLE);
        }
        viewHolder.itemView.setTag(model);
        viewHolder.iconView.showImageWithPlaceholder(model.iconUrl, R.drawable.icon_default);
        viewHolder.nameView.setText(model.name);

        CommonUtils.setRatingStars(model.score, R.drawable.star2, R.drawable.star_half, R.drawable.star1,
                viewHolder.starView1, viewHolder.starView2, viewHolder.starView3, viewHolder.starView4, viewHolder.starView5);

        if (position == 0 && this.focusFirst) {
            // The Handler uses the current thread's looper, and the 500 ms delay runs the request
            // after this bind pass returns; focusFirst stays set, so each rebind of position 0
            // schedules this again.
            new Handler().postDelayed(new FocusRequestRunnable(this, viewHolder), 500);
        }

        if (position == this.focusedPosition) {
            new Handler().postDelayed(new FocusRequestResetRunnable(this, viewHolder), 100);
        }

        // Ids are group9000 + position, so position 5 gets group9000 + 5; every neighbour id below
        // depends on this numbering.
        viewHolder.metroView.setId(RequestCodes.group9000 + position);

        // Right moves to the next position's id; the last item points to itself, so focus does not
        // leave the grid to the right.
        if (position >= this.items.size() - 1) {
            viewHolder.metroView.setNextFocusRightId(viewHolder.metroView.getId());
        } else {
            viewHolder.metroView.setNextFocusRightId(viewHolder.metroView.getId() + 1);
        }
        // With two columns, positions 0 and 1 form the top row and keep focus on up; every other
        // cell goes to the item two positions back, which is the cell one row above.
        if (position == 0 || position == 1) {
            viewHolder.metroView.setNextFocusUpId(viewHolder.metroView.getId());
        } else {
            viewHolder.metroView.setNextFocusUpId(viewHolder.metroView.getId() - 2);
        }

        // Even count, traced for size 6 and offset 0: positions 4 and 5 stay put, and position 3
        // goes to 5 because 3+2<6. With offset 2, position 2 fails 4<4 and jumps to group9000 + 3,
        // the last cell before the offset entries.
        if (this.items.size() % 2 == 0) {
            if (position == this.items.size() - 1 || position == this.items.size() - 2) {
                viewHolder.metroView.setNextFocusDownId(viewHolder.metroView.getId());
            } else if (position + 2 < this.items.size() - this.offset) {
                viewHolder.metroView.setNextFocusDownId(viewHolder.metroView.getId() + 2);
            } else {
                viewHolder.metroView.setNextFocusDownId(RequestCodes.group9000 + (this.items.size() - this.offset) - 1);
            }
        } else if (position == this.items.size() - this.offset - 1) {
            viewHolder.metroView.setNextFocusDownId(viewHolder.metroView.getId());
        } else if (position + 2 < this.items.size() - this.offset) {
            viewHolder.metroView.setNextFocusDownId(viewHolder.metroView.getId() + 2);
        } else {
            viewHolder.metroView.setNextFocusDownId(RequestCodes.group9000 + (this.items.size() - this.offset) - 1);
        }

        // New listener objects on each bind capture the current model and position and replace
        // those left from an earlier binding of a recycled holder.
        viewHolder.metroView.setOnClickListener(new AppResultClickListener(this, model));
        viewHolder.metroView.setOnFocusChangeListener(new AppResultFocusListener(this, position, viewHolder));
    }

    @Override
    public final void onClick(View v) {
        // Handles clicks on the item root registered in onCreateViewHolder; the model comes from
        // the tag set on itemView during bind.
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(v, (AppDetailsModel) v.getTag());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without being attached, so the RecyclerView adds it and it takes
        // its layout params from the parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        v.setOnClickListener(this);
        return new AppResultViewHolder(v);
    }
}
