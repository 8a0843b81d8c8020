/*
 * Holds the views of the More tile at the end of a FilmSubjectAdapter list, looked up once at
 * creation. The adapter sets the image to the more drawable and attaches the click listener to the
 * layout.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

final class FilmSubjectMoreViewHolder extends RecyclerView.ViewHolder {
    final FilmSubjectAdapter adapter;
    RelativeLayout itemLayout; //item
    AsyncImageView imageView; //图片

    public FilmSubjectMoreViewHolder(FilmSubjectAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The casts assume the item_film_subject_more layout has these ids with these widget
        // types.
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_subject_more);
        imageView = (AsyncImageView) itemView.findViewById(R.id.aiv_subject_more);
    }
}
