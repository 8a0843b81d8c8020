/*
 * RecyclerView adapter for the grid of ranked apps. onCreateViewHolder inflates layoutId into a
 * RankItemHolder. onBindViewHolder fills the row's views and attaches fresh key, click and focus
 * listeners. It treats positions 0 to 3 as the top row and every fourth position as the left
 * column. setFocusedPosition works together with FocusRestoreTask to refocus a row after it is
 * rebound. itemListener is shared with the click and focus listeners.
 */
package com.nortator.tvos.appstore.appmodule.ranklist.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListAppModel;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.ArrayList;
import java.util.List;

public final class RankAdapter extends RecyclerView.Adapter {

    /**
     * UpKeyListener casts this to AppRankActivity, so top-row key handling requires the adapter to
     * be built with that activity.
     */
    Context context;

    /**
     * A value of -1 means no row is waiting for focus. setFocusedPosition sets the value, and
     * FocusRestoreTask clears it after focusing the row.
     */
    int focusedPosition = -1;
    RecyclerItemListener<RankListAppModel> itemListener;
    /**
     * Values 0, 1 and 2 choose the left focus target of first-column rows; with any other value, a
     * recycled view keeps whatever left id it already had.
     */
    private int columnType;
    private int layoutId;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null;
     * getItemCount then reports 0.
     */
    private List<RankListAppModel> models = new ArrayList<>();
    private boolean showIntro;
    /**
     * When true, binding passes a null icon address so that only the placeholder shows. The setter
     * does not notify, so the change appears only on the next bind.
     */
    private boolean iconsHidden;

    public RankAdapter(Context context, List<RankListAppModel> models, int columnType, int layoutId, boolean isHorizontal) {
        this.context = context;
        // The list is stored as given, not copied, so the caller's later changes appear after the
        // matching notify call.
        this.models = models;
        this.columnType = columnType;
        this.layoutId = layoutId;
        showIntro = isHorizontal;
    }

    /**
     * notifyItemChanged rebinds the row at this position, and the bind sees position ==
     * focusedPosition and posts FocusRestoreTask. For example, setFocusedPosition(5) rebinds row
     * 5; 100 ms later row 5's container takes focus and focusedPosition returns to -1.
     */
    public final void setFocusedPosition(int pos) {
        focusedPosition = pos;
        notifyItemChanged(pos);
    }

    public final void setItemListener(RecyclerItemListener<RankListAppModel> itemListener) {
        this.itemListener = itemListener;
    }

    public final void setIconsHidden(boolean hidden) {
        iconsHidden = hidden;
    }

    @Override
    public final int getItemCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final RankItemHolder itemHolder = (RankItemHolder) holder;
        final RankListAppModel model = this.models.get(position);
        // A filler row still occupies its position and its id, but it is hidden with GONE; the
        // rest of the bind still runs.
        if (model.isFalseData) {
            itemHolder.container.setVisibility(View.GONE);
        } else {
            itemHolder.container.setVisibility(View.VISIBLE);
        }
        itemHolder.iconView.showWebpImageWithPlaceholder(iconsHidden ? null : model.getIconUrl(), R.drawable.icon_default);
        itemHolder.nameView.setText(model.getAppName());
        // The string resource takes two arguments: the formatted file size and the preformatted
        // download count.
        itemHolder.sizeView.setText(String.format(context.getResources().getString(R.string.appsize_and_downloadcount), CommonUtils.formatFileSize(model.getSize()), model.getDownloadCountString()));
        itemHolder.introView.setText(model.getIntr());
        // Each position gets a distinct id offset from group5000. For example, position 7 gets
        // group5000 + 7, so rows can be addressed by id for focus.
        itemHolder.container.setId(RequestCodes.group5000 + position);

        // the first row handles the up key itself
        if (position == 0 || position == 1 || position == 2 || position == 3) {
            // Key listeners are replaced on every bind because holders are recycled; a holder that
            // moves out of the top row gets the no-op listener back.
            itemHolder.container.setOnKeyListener(new UpKeyListener(this));
        } else {
            itemHolder.container.setOnKeyListener(new NoOpKeyListener(this));
        }

        if (position == focusedPosition) {
            // The 100 ms delay lets this bind finish before the row's container is focused.
            new Handler().postDelayed(new FocusRestoreTask(this, itemHolder), 100L);
        }

        // the first column moves focus left to the rank tab
        if (position % 4 == 0) {
            switch (columnType) {
                case 0:
                    itemHolder.container.setNextFocusLeftId(R.id.soarrankRL);
                    break;
                case 1:
                    itemHolder.container.setNextFocusLeftId(R.id.hotrankRL);
                    break;
                case 2:
                    itemHolder.container.setNextFocusLeftId(R.id.newrankRL);
                    break;
            }
        } else {
            // This clears a left target set while the holder was bound to a first-column position.
            itemHolder.container.setNextFocusLeftId(View.NO_ID);
        }

        // A new listener is created on each bind so that it captures this bind's model rather than
        // one from a recycled use of the holder.
        itemHolder.container.setOnClickListener(new ItemClickListener(this, model));

        itemHolder.container.setOnFocusChangeListener(new ItemFocusChangeListener(this, model, position, itemHolder));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(this.layoutId, parent, false);
        return new RankItemHolder(itemView);
    }
}
