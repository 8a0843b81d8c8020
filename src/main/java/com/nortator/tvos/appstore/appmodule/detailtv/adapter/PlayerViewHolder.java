/*
 * Holds one player cell's views, looked up by id once when the holder is created so that binding
 * does not search the view tree again.
 */
package com.nortator.tvos.appstore.appmodule.detailtv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.detailtv.model.PlayerModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.AdapterMetroView;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.RoundProgressBar;

public final class PlayerViewHolder extends RecyclerView.ViewHolder{

    public AsyncImageView icon;
    public TextView name;
    public ImageView vipBadge;
    public AdapterMetroView metroView;
    /**
     * model and download are filled in by the adapter at bind time; the other fields are set only
     * here in the constructor.
     */
    public PlayerModel model;
    public Downloaded download;
    public RoundProgressBar progressBar;
    public TextView installedLabel;

    public PlayerViewHolder(View itemView) {
        super(itemView);

        // Each cast assumes the inflated layout holds a view of that type under that id; a missing
        // id gives null, and a wrong type throws ClassCastException.
        icon = (AsyncImageView) itemView.findViewById(R.id.aiv_icon);
        name = (TextView) itemView.findViewById(R.id.amtv_name);
        installedLabel=(TextView) itemView.findViewById(R.id.tv_installed);
        vipBadge = (ImageView) itemView.findViewById(R.id.tv_vip);
        metroView = (AdapterMetroView) itemView.findViewById(R.id.amv_icon);
        progressBar=(RoundProgressBar)itemView.findViewById(R.id.rpb_icon);
    }
}
