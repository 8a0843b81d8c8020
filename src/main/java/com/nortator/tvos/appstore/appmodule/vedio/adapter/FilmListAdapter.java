/*
 * Binds film entries into poster items and wires D-pad focus: left and right move between
 * neighbouring items, and up goes to the tab for the list type. Each bind gives the item layout an
 * id of RequestCodes.group30000 plus its position, and points left and right focus at the
 * neighbouring ids, stopping at both ends. Focus and click events reach the caller through
 * itemListener, via FilmFocusChangeListener and FilmClickListener2. setFocusedPosition, together
 * with FilmFocusRunnable, moves focus to a chosen item after that item is rebound.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmInfoModel;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

/**
 * 功能：影视列表适配器
 */
public final class FilmListAdapter extends RecyclerView.Adapter {

    private List<FilmInfoModel> films;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Chooses which tab receives upward focus; see the switch in onBindViewHolder.
     */
    private int listType;

    /**
     * Item to focus on its next bind, or -1; FilmFocusRunnable resets it.
     */
    int focusedPosition = -1;

    RecyclerItemListener<FilmInfoModel> itemListener;

    private FilmItemCallback callback;

    private boolean hidePoster;//是否隐藏海报

    public FilmListAdapter(Context context, List<FilmInfoModel> films,
                           int listType) {
        this.context = context;
        this.films = films;
        this.inflater = LayoutInflater.from(this.context);
        this.listType = listType;
    }

    public void setFocusedPosition(int focusedPosition) {
        this.focusedPosition = focusedPosition;
        notifyItemChanged(focusedPosition);
    }

    public void setCallback(final FilmItemCallback callback) {
        this.callback = callback;
    }

    public void setItemListener(RecyclerItemListener<FilmInfoModel> itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Replaces the list and type without notifying. The caller has to refresh the RecyclerView so
     * the rows and getItemCount match the new list.
     */
    public void setFilms(List<FilmInfoModel> films, int type) {
        this.films = films;
        this.listType = type;
    }

    public void setHidePoster(boolean hidePoster) {
        this.hidePoster = hidePoster;
    }

    @Override
    public int getItemCount() {
        if (films != null)
            return films.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FilmViewHolder2 filmHolder = (FilmViewHolder2) holder;

        final FilmInfoModel film = films.get(position);

        // The tag holds the bound film so code that only has the view can read it.
        filmHolder.itemLayout.setTag(film);

        // When hidePoster is set, null is passed in place of the poster URL, with default_290_380
        // as the placeholder.
        filmHolder.posterView.showImageWithPlaceholder(
                hidePoster ? null : film.getPoster(),
                R.drawable.default_290_380
        );

        // 1: 电影, 2: 电视剧, 3: 综艺
        switch (listType) {
            case 1:
                filmHolder.itemLayout.setNextFocusUpId(R.id.rl_tab_film);
                break;
            case 2:
                filmHolder.itemLayout.setNextFocusUpId(R.id.rl_tab_tvdrama);
                break;
            case 3:
                filmHolder.itemLayout.setNextFocusUpId(R.id.rl_tab_variety);
                break;
            // Any other type leaves the up-focus target as the recycled layout last had it.
            default:
                break;
        }

        if (position == focusedPosition) {
            new Handler().postDelayed(
                    new FilmFocusRunnable(this, filmHolder), 100
            );
        }

        // Ids follow position. For three films with base B, the items get B, B+1 and B+2, and the
        // middle one points left to B and right to B+2.
        filmHolder.itemLayout.setId(
                RequestCodes.group30000 + position
        );
        // The first item points left to itself, so focus cannot leave the list on the left. With a
        // single film, its right target is also itself.
        if (position == 0) {
            filmHolder.itemLayout.setNextFocusLeftId(filmHolder.itemLayout.getId());
            filmHolder.itemLayout.setNextFocusRightId(filmHolder.itemLayout.getId() + (films.size() == 1 ? 0 : 1));
        } else {
            filmHolder.itemLayout.setNextFocusLeftId(filmHolder.itemLayout.getId() - 1);
            // The last item points right to itself, which keeps focus at the end of the list.
            if (position == films.size() - 1) {
                filmHolder.itemLayout.setNextFocusRightId(filmHolder.itemLayout.getId());
            } else {
                filmHolder.itemLayout.setNextFocusRightId(filmHolder.itemLayout.getId() + 1);
            }
        }

        filmHolder.itemLayout.setOnFocusChangeListener(new FilmFocusChangeListener(this, film, position));

        filmHolder.itemLayout.setOnClickListener(new FilmClickListener2(this, film));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(
                R.layout.item_film_hotlist,
                parent, false
        );
        return new FilmViewHolder2(this, view);
    }

}
