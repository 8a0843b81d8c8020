/*
 * Holds the poster, name and focusable cell views of a related item, found by id once when the
 * holder is created. The layout passed to RelatedAdapter must hold views of these types under
 * these ids.
 */
package com.nortator.tvos.appstore.appmodule.detailtv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AdapterMetroView;
import com.nortator.tvos.appstore.widget.AsyncImageView;

public final class RelatedViewHolder extends RecyclerView.ViewHolder{

    public AsyncImageView poster;
    public TextView name;
    public AdapterMetroView metroView;

    public RelatedViewHolder(View itemView) {
        super(itemView);
        poster = (AsyncImageView) itemView.findViewById(R.id.aiv_related_film);
        name = (TextView) itemView.findViewById(R.id.tv_film_name);
        metroView = (AdapterMetroView) itemView.findViewById(R.id.mv_related_film);
    }
}
