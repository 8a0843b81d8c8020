/*
 * Shows a list of films followed by one footer item, and drives key navigation by giving each film
 * cell a view id computed from its position, with the focus maths treating every five items as a
 * row. Binding a film sets its poster, title, focus neighbours and new click and focus listeners
 * that report to the shared item listener. focusItem marks a position, so the next bind of that
 * position posts a delayed focus request; FocusPositionRunnable carries it out and clears the
 * mark. Binding the footer fires the load-more callback while pages remain, and appendFilms grows
 * the same list with the next page.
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
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.callback.CompleteListener;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.ArrayList;
import java.util.List;

public final class FilmHotListAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<FilmInfoModel> films = new ArrayList<>();
    private int columnCount;
    /**
     * Subtracted from the list size when choosing the down-focus target for cells whose next row
     * is short.
     */
    private int rowOffset = 0;
    private boolean posterHidden;
    /**
     * The footer fires load-more only while pageNumber is less than pageSize; appendFilms updates
     * pageNumber.
     */
    private int pageNumber = 1;
    private int pageSize = 1;
    private CompleteListener loadMoreListener; //更多回掉
    private long focusDelayMs = 100;
    /**
     * -1 means no cell is waiting for focus. FocusPositionRunnable resets it to -1 after it runs.
     */
    int focusPosition = -1;

    /**
     * Rebinds just that item. Its onBindViewHolder then posts the focus request after
     * focusDelayMs.
     */
    public void focusItem(int position, int columnCount) {
        this.focusPosition = position;
        focusDelayMs = 100;
        notifyItemChanged(focusPosition);
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so appendFilms adds to that
     * same list.
     */
    public FilmHotListAdapter(final Context context, final List<FilmInfoModel> modelList, final int columnCount, int rowOffset, int pageNumber, int pageSize) {
        this.context = context;
        this.films = modelList;
        this.columnCount = columnCount;
        this.rowOffset = rowOffset;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        inflater = LayoutInflater.from(context);
    }

    public void setLoadMoreListener(final CompleteListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    RecyclerItemListener<FilmInfoModel> itemListener;

    public void setItemListener(final RecyclerItemListener<FilmInfoModel> itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Adds items and records the page number, but sends no notify call. The caller has to notify
     * the adapter before the new rows appear.
     */
    public void appendFilms(List<FilmInfoModel> modelList, int pageNumber) {
        this.pageNumber = pageNumber;
        films.addAll(modelList);
        String message = "mList:" + films.size();
        LogUtil.debug();
    }

    public void setPosterHidden(final boolean posterHidden) {
        this.posterHidden = posterHidden;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer. A null list still yields the footer alone.
        return films != null ? films.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are layout ids, so onCreateViewHolder can inflate the type directly. The slot
        // just past the last film is the footer.
        return position == films.size() ? R.layout.item_load_more : R.layout.item_film_list;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilmViewHolder) {
            final FilmViewHolder viewHolder = (FilmViewHolder) holder;
            FilmInfoModel model = films.get(position);
            if (model != null) {
                if (model.isFalseData) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                }
                // While posters are hidden, null is passed in place of the URL.
                viewHolder.poster.showImageWithPlaceholder(posterHidden ? null : model.getPoster(), R.drawable.default_270_379);
                viewHolder.nameView.setText(model.getName());

                if (position == focusPosition) {
                    new Handler().postDelayed(new FocusPositionRunnable(this, viewHolder, position), focusDelayMs);
                }

                // Neighbour ids are found by arithmetic on these position-based ids. For position
                // 7 the id is group30000+7, the right neighbour is +8 and the up neighbour is +2.
                viewHolder.itemLayout.setId(RequestCodes.group30000 + position);
                // The first cell of each group of five sends left focus to the view with id
                // group4000 + columnCount.
                if (position % 5 == 0) {
                    viewHolder.itemLayout.setNextFocusLeftId(RequestCodes.group4000 + columnCount);
                } else {
                    viewHolder.itemLayout.setNextFocusLeftId(View.NO_ID);
                }
                // The last film and the fifth cell of each row point right at themselves, which
                // stops rightward movement. For position 4, (4+1)%5 is 0, so it keeps its own id.
                if (position >= films.size() - 1) {
                    viewHolder.itemLayout.setNextFocusRightId(viewHolder.itemLayout.getId());
                } else {
                    if ((position + 1) % 5 == 0) {
                        viewHolder.itemLayout.setNextFocusRightId(viewHolder.itemLayout.getId());
                    } else {
                        viewHolder.itemLayout.setNextFocusRightId(viewHolder.itemLayout.getId() + 1);
                    }
                }
                // Cells in the final row point down at themselves. Other cells drop five positions
                // when that target exists; if not, they go to the last film, minus rowOffset. With
                // 12 films and rowOffset 0, positions 10 and 11 stay put, position 6 goes to id
                // +11, and position 8 also goes to +11 because 13 is not below 12.
                if (films.size() % 5 == 0) {
                    if (position >= films.size() - 5 && position <= films.size() - 1) {
                        viewHolder.itemLayout.setNextFocusDownId(viewHolder.itemLayout.getId());
                    } else {
                        if (position + 5 < films.size() - rowOffset) {
                            viewHolder.itemLayout.setNextFocusDownId(viewHolder.itemLayout.getId() + 5);
                        } else {
                            viewHolder.itemLayout.setNextFocusDownId(RequestCodes.group30000 + films.size() - rowOffset - 1);
                        }
                    }
                } else {
                    if (position >= films.size() - films.size() % 5 && position <= films.size() - 1) {
                        viewHolder.itemLayout.setNextFocusDownId(viewHolder.itemLayout.getId());
                    } else {
                        if (position + 5 < films.size()) {
                            viewHolder.itemLayout.setNextFocusDownId(viewHolder.itemLayout.getId() + 5);
                        } else {
                            viewHolder.itemLayout.setNextFocusDownId(RequestCodes.group30000 + films.size() - rowOffset - 1);
                        }
                    }
                }
                // Up always targets the id five positions back.
                viewHolder.itemLayout.setNextFocusUpId(viewHolder.itemLayout.getId() - 5);
                // New listeners are made on every bind, so they capture the model and position of
                // this binding, not those of whichever item the recycled holder showed before.
                viewHolder.itemLayout.setOnClickListener(new FilmClickListener(this, model));
                viewHolder.itemLayout.setOnFocusChangeListener(new FilmFocusListener(this, model, position, viewHolder));
            }
        } else {
            // The footer is bound when it scrolls into view. While more pages remain, the footer's
            // hidden view takes focus and the load-more callback runs.
            if (pageNumber < pageSize) {
                ((LoadMoreViewHolder) holder).hideView.requestFocus();
                if (loadMoreListener != null) {
                    loadMoreListener.onComplete();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder = viewType == R.layout.item_load_more ?
                new LoadMoreViewHolder(view) : new FilmViewHolder(view);
        return holder;
    }

}
