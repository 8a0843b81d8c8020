/*
 * Looks up the tile container and background image once from the item_topic view and keeps the
 * adapter reference alongside them. The adapter sets the tag, image and listeners on these views
 * at each bind.
 */
package com.nortator.tvos.appstore.appmodule.subject.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

final class SubjectItemHolder extends RecyclerView.ViewHolder {
	final SubjectItemAdapter adapter;
	public RelativeLayout layout;
	public AsyncImageView backgroundImage;

	public SubjectItemHolder(SubjectItemAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		layout = (RelativeLayout) itemView.findViewById(R.id.metroview_topic);
		backgroundImage = (AsyncImageView) itemView.findViewById(R.id.iv_topic_bg);
	}
}
