/*
 * Footer holder keeping the inner view that the adapter focuses when the footer is bound while
 * pages remain.
 */
package com.nortator.tvos.appstore.appmodule.category.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortator.tvos.appstore.R;

final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    public View loadMoreView;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        this.loadMoreView = itemView.findViewById(R.id.view_hide);
    }
}
