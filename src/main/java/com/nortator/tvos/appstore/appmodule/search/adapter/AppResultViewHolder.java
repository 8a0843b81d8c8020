/*
 * Caches the views of one search-result cell. They are looked up by id once, when the holder is
 * created, so that binding can set the icon, the name, five rating stars and the focus wiring
 * without searching the view tree again.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AdapterMetroView;
import com.nortator.tvos.appstore.widget.AsyncImageView;

public final class AppResultViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    /**
     * These are passed in order, one to five, to CommonUtils.setRatingStars together with the
     * model's score.
     */
    public ImageView starView1, starView2, starView3, starView4, starView5;
    public AsyncImageView iconView;
    public ProgressBar progressBar;
    /**
     * This is the focusable child whose id, focus neighbours and listeners the adapter rewrites on
     * every bind.
     */
    public AdapterMetroView metroView;

    public AppResultViewHolder(View itemView) {
        super(itemView);
        this.nameView = (TextView) itemView.findViewById(R.id.appNameTV);
        this.iconView = (AsyncImageView) itemView.findViewById(R.id.appIconIV);
        this.starView1 = (ImageView) itemView.findViewById(R.id.appStarIV1);
        this.starView2 = (ImageView) itemView.findViewById(R.id.appStarIV2);
        this.starView3 = (ImageView) itemView.findViewById(R.id.appStarIV3);
        this.starView4 = (ImageView) itemView.findViewById(R.id.appStarIV4);
        this.starView5 = (ImageView) itemView.findViewById(R.id.appStarIV5);
        this.metroView = (AdapterMetroView) itemView.findViewById(R.id.searchItemAdapterMetroView);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar_download);
    }
}
