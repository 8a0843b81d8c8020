/*
 * Holds one inflated item_film_hotlist view. It looks up the root layout and poster image once, at
 * creation, so FilmListAdapter can rebind them without further lookups. The casts throw
 * ClassCastException if the layout changes the types of those views.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

final class FilmViewHolder2 extends RecyclerView.ViewHolder {

    final FilmListAdapter adapter;

    RelativeLayout itemLayout;
    AsyncImageView posterView;

    public FilmViewHolder2(FilmListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_film_hotlist_item);
        this.posterView = (AsyncImageView) view.findViewById(R.id.aiv_film_hotlist);
    }

}
