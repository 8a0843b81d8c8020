/*
 * Caches the views of one subject film tile, looked up once when the holder is created. Each
 * FilmSubjectAdapter bind then only sets poster, title and score and attaches the listeners to
 * itemLayout.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

final class FilmSubjectViewHolder extends RecyclerView.ViewHolder {
    final FilmSubjectAdapter adapter;
    RelativeLayout itemLayout; //item
    AsyncImageView poster; //单片
    TextView nameView; //影片名
    TextView scoreView;//评分

    public FilmSubjectViewHolder(FilmSubjectAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The casts assume the item_film_subject layout has these ids with these widget types. A
        // mismatch throws ClassCastException when the holder is created.
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_film_subject_item);
        poster = (AsyncImageView) itemView.findViewById(R.id.aiv_film_subject);
        nameView = (TextView) itemView.findViewById(R.id.tv_film_name);
        scoreView = (TextView) itemView.findViewById(R.id.tv_film_score);
    }
}
