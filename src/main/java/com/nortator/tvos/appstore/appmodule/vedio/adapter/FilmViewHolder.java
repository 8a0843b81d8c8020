/*
 * Caches the views of one hot-list film cell, found once at creation. FilmHotListAdapter rebinds
 * them whenever the holder is reused and sets itemLayout's id from the position for key
 * navigation. FilmFocusListener switches nameView between marquee and end ellipsis.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

final class FilmViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout itemLayout; //item
    AsyncImageView poster; //单片
    TextView nameView; //影片名

    public FilmViewHolder(View itemView) {
        super(itemView);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.rel_item_film);
        poster = (AsyncImageView) itemView.findViewById(R.id.aiv_film_poster);
        nameView = (TextView) itemView.findViewById(R.id.tv_film_name);
    }
}
