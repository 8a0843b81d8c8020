/*
 * Shows a list of subject tiles, each a background image with no footer item, using a single
 * layout for every row. Each bind attaches click and focus listeners that report the tile's model
 * to the shared item listener. focusItem marks a position, so its next bind posts a delayed focus
 * request that SubjectFocusRunnable carries out and then clears.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectItemModel;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

public class SubjectListAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no pending focus. SubjectFocusRunnable resets it once focus has moved.
     */
    int focusPosition = -1;
    private Context context;
    private LayoutInflater inflater;
    private List<SubjectItemModel> items;

    private boolean posterHidden;

    /**
     * Rebinds only that item, so its bind posts the focus request 500 ms later.
     */
    public void focusItem(int position) {
        this.focusPosition = position;
        notifyItemChanged(focusPosition);
    }

    public SubjectListAdapter(Context context, List<SubjectItemModel> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    RecyclerItemListener<SubjectItemModel> itemListener;

    public void setItemListener(final RecyclerItemListener<SubjectItemModel> itemListener) {
        this.itemListener = itemListener;
    }

    public void setPosterHidden(boolean posterHidden) {
        this.posterHidden = posterHidden;
    }

    @Override
    public int getItemCount() {
        // There is no footer here, so a null list gives zero items.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectViewHolder viewHolder = (SubjectViewHolder) holder;
        SubjectItemModel model = items.get(position);
        // The focus post is scheduled even when the model at this position is null.
        if (position == focusPosition) {
            new Handler().postDelayed(new SubjectFocusRunnable(this, viewHolder), 500);
        }
        if (model != null) {
            viewHolder.topicLayout.setTag(model);
            viewHolder.bgImage.showImageWithPlaceholder(posterHidden ? null : model.getImgUrl(), R.drawable.default_560_260);
            // Filler entries are INVISIBLE, not GONE, so they keep their space in the layout while
            // showing nothing.
            if (model.isFalseData) {
                viewHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);
            }
            viewHolder.topicLayout.setOnClickListener(new SubjectClickListener(this, model));
            viewHolder.topicLayout.setOnFocusChangeListener(new SubjectFocusListener(this, model, position));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, which is why getItemViewType is not overridden.
        View view = inflater.inflate(R.layout.item_film_subject_list, parent, false);
        RecyclerView.ViewHolder holder = new SubjectViewHolder(this, view);
        return holder;
    }

}
