/*
 * Shows subject films with poster, title and score, followed by one trailing More tile. Film tiles
 * report clicks and focus to the shared item listener with their MediaInfoModel. The More tile
 * reports a click with a null model, which tells it apart from a film. focusItem marks a position,
 * so its next bind posts a delayed focus request that FilmSubjectFocusRunnable performs and then
 * clears.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.vedio.model.MediaInfoModel;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

public class FilmSubjectAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no pending focus. FilmSubjectFocusRunnable resets it after moving focus.
     */
    int focusPosition = -1;
    private Context context;
    private LayoutInflater inflater;
    private List<MediaInfoModel> films;
    private boolean posterHidden;

    /**
     * Rebinds only that item. Its bind posts the focus request after 500 ms.
     */
    public void focusItem(int position) {
        this.focusPosition = position;
        notifyItemChanged(focusPosition);
    }

    public FilmSubjectAdapter(Context context, List<MediaInfoModel> films) {
        this.context = context;
        this.films = films;
        inflater = LayoutInflater.from(context);
    }

    RecyclerItemListener<MediaInfoModel> itemListener;

    public void setItemListener(final RecyclerItemListener<MediaInfoModel> itemListener) {
        this.itemListener = itemListener;
    }

    public void setPosterHidden(boolean posterHidden) {
        this.posterHidden = posterHidden;
    }

    @Override
    public int getItemCount() {
        // Films plus the More tile. With a null list, only the More tile is counted.
        return films != null ? films.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The More tile sits at index films.size(). With a null list, position 0 is the More tile.
        return position == (films != null ? films.size() : 0) ? R.layout.item_film_subject_more : R.layout.item_film_subject;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilmSubjectViewHolder) {
            FilmSubjectViewHolder viewHolder = (FilmSubjectViewHolder) holder;
            MediaInfoModel meidaModel = films.get(position);
            viewHolder.itemLayout.setTag(meidaModel);
            if (meidaModel != null) {
                // While posters are hidden, null is passed in place of the URL.
                viewHolder.poster.showImageWithPlaceholder(posterHidden ? null : meidaModel.getPoster(), R.drawable.default_290_380);
                if (!TextUtils.isEmpty(meidaModel.getName())) {
                    viewHolder.nameView.setText(meidaModel.getName());
                } else {
                    viewHolder.nameView.setText("");
                }
                // Appending an empty string turns the score into text. Calling setText with a bare
                // int would be read as a resource id instead.
                viewHolder.scoreView.setText(meidaModel.getScore() + "");
            }
            // Focus is requested 500 ms after binding, not straight away.
            if (position == focusPosition) {
                new Handler().postDelayed(new FilmSubjectFocusRunnable(this, viewHolder), 500);
            }

            // Listeners are attached even when the model is null, and they pass that null on
            // unchanged.
            viewHolder.itemLayout.setOnClickListener(new FilmSubjectClickListener(this, meidaModel));
            viewHolder.itemLayout.setOnFocusChangeListener(new FilmSubjectFocusListener(this, meidaModel, position, viewHolder));

        } else {
            FilmSubjectMoreViewHolder viewHolder = (FilmSubjectMoreViewHolder) holder;
            viewHolder.imageView.setImageResource(R.drawable.subject_more);
            // Clicking More sends a null model to the item listener.
            viewHolder.itemLayout.setOnClickListener(new FilmSubjectMoreClickListener(this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder = viewType == R.layout.item_film_subject_more ?
                new FilmSubjectMoreViewHolder(this, view) : new FilmSubjectViewHolder(this, view);
        return holder;
    }

}
