package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A search result list that focuses one of its items later, once the item is laid out: it keeps the
 * RecyclerView it is attached to.
 */
public abstract class FocusableListAdapter extends RecyclerView.Adapter {
    private RecyclerView recyclerView;

    /**
     * The view of the holder that takes the focus.
     */
    abstract View focusView(RecyclerView.ViewHolder holder);

    /**
     * Focuses the item at position after delay ms, if it is laid out by then.
     */
    public final void requestItemFocus(final int position, long delay) {
        if (recyclerView != null) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.ViewHolder holder = recyclerView == null ? null
                            : recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        focusView(holder).requestFocus();
                    }
                }
            }, delay);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
