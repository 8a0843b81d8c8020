/*
 * Holds the views of one push row, each found once by id in the inflated item layout, along with
 * per-bind state that the adapter writes.
 */
package com.nortator.tvos.appstore.appmodule.installnece.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.RoundProgressBar;

public final class PushViewHolder extends RecyclerView.ViewHolder {
	public RelativeLayout layout;
	/**
	 * Shown or hidden on each bind according to the adapter's showBadge flag.
	 */
	public ImageView choseFrame;
	public LinearLayout starsLayout;
	public AsyncImageView icon;
	public TextView nameView;
	/**
	 * The five stars are passed in this order to CommonUtils.setRatingStars.
	 */
	public ImageView star1;
	public ImageView star2;
	public ImageView star3;
	public ImageView star4;
	public ImageView star5;
	public RoundProgressBar progressBar;

	public InstallNecessaryModel model;
	/**
	 * Set to true on every bind of a non-null model.
	 */
	public boolean selected;

	public Downloaded downloaded;
	/**
	 * Owning adapter, fixed at construction.
	 */
	final PushAdapter adapter;

	/**
	 * The casts assume the dialog_push_item layout declares each id with the matching view type.
	 * Otherwise creation fails with a ClassCastException.
	 */
	public PushViewHolder(PushAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		layout = (RelativeLayout) itemView.findViewById(R.id.rel_push_item);
		choseFrame = (ImageView) itemView.findViewById(R.id.iv_dialog_push_item_choseframe);
		starsLayout = (LinearLayout) itemView.findViewById(R.id.ll_dialog_push_item_stars);
		icon = (AsyncImageView) itemView.findViewById(R.id.iv_dialog_push_item_icon);
		nameView = (TextView) itemView.findViewById(R.id.tv_dialog_push_item_name);
		star1 = (ImageView) itemView.findViewById(R.id.iv_dialog_push_star1);
		star2 = (ImageView) itemView.findViewById(R.id.iv_dialog_push_star2);
		star3 = (ImageView) itemView.findViewById(R.id.iv_dialog_push_star3);
		star4 = (ImageView) itemView.findViewById(R.id.iv_dialog_push_star4);
		star5 = (ImageView) itemView.findViewById(R.id.iv_dialog_push_star5);
		progressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);
	}
}
