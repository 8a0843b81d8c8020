/*
 * Caches the container, icon and name views of an app row so binding needs no lookups. The item
 * layout must contain these three ids with these view types, or the casts fail.
 */
package com.nortator.tvos.appstore.appmodule.subject.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

final class SubjectDetailHolder extends RecyclerView.ViewHolder {
	public RelativeLayout itemLayout;
	public AsyncImageView iconView;
	public TextView nameView;

	public SubjectDetailHolder(View itemView) {
		super(itemView);
		itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_subject_detail_item);
		iconView = (AsyncImageView) itemView.findViewById(R.id.aiv_subject_detail_appicon);
		nameView = (TextView) itemView.findViewById(R.id.tv_subject_detail_appname);
	}

}
