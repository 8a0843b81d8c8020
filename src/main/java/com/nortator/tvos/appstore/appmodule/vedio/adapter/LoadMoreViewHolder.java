/*
 * Holds the FilmHotListAdapter footer. The adapter gives hideView focus when it binds the footer
 * while another page remains.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortator.tvos.appstore.R;

final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    public View hideView;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        hideView = itemView.findViewById(R.id.view_hide);
    }
}
