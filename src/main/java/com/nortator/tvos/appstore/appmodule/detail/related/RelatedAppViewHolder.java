/*
 * Holds one related-app row and looks up its icon, name and container views once, so each bind can
 * reuse them. The inflated layout must hold these ids with these view types, or the casts fail.
 */
package com.nortator.tvos.appstore.appmodule.detail.related;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

public final class RelatedAppViewHolder extends RecyclerView.ViewHolder {
	public AsyncImageView icon;
	public TextView name;
	public RelativeLayout container;

	public RelatedAppViewHolder(View itemView) {
		super(itemView);
		icon = (AsyncImageView) itemView.findViewById(R.id.aiv_related_app_icon);
		name = (TextView) itemView.findViewById(R.id.tv_related_app_name);
		container = (RelativeLayout) itemView.findViewById(R.id.mv_related_app);
	}
}
