/*
 * Holds the views of one grid row, each looked up once by id from the inflated item layout, plus
 * the model last bound to the row.
 */
package com.nortator.tvos.appstore.appmodule.installnece.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.AdapterMetroView;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.RoundProgressBar;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
	public RelativeLayout layout;
	public AsyncImageView image;
	public TextView nameView;
	public TextView installedBadge;
	/**
	 * Tile that takes focus and clicks. The adapter tags it with this holder, and
	 * FocusRequestRunnable focuses it.
	 */
	public AdapterMetroView metroView;
	public RoundProgressBar progressBar;

	/**
	 * Overwritten on every bind with the item at the row's position. downloaded is reset to null
	 * at the same time.
	 */
	public InstallNecessaryModel model;
	public Downloaded downloaded;

	public ItemViewHolder(View itemView) {
		super(itemView);
		// The casts assume the layout declares these ids with these view types. A mismatch fails
		// here with a ClassCastException when the holder is created.
		layout = (RelativeLayout) itemView.findViewById(R.id.rel_necessary_item);
		image = (AsyncImageView) itemView.findViewById(R.id.iv_install_necessary_assort_item_image);
		nameView = (TextView) itemView.findViewById(R.id.tv_install_necessary_assort_item_name);
		installedBadge = (TextView) itemView.findViewById(R.id.tv_install_necessary_assort_item_installok);
		metroView = (AdapterMetroView) itemView.findViewById(R.id.mv_install_necessary_assort_item_bg);
		progressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);
	}
}
