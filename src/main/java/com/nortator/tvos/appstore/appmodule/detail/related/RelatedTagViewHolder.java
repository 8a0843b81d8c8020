/*
 * Holds one tag row and finds its title text and container once, when the holder is created, so
 * each bind can reuse them. The layout must provide both ids with these types.
 */
package com.nortator.tvos.appstore.appmodule.detail.related;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;

public final class RelatedTagViewHolder extends RecyclerView.ViewHolder {
	public TextView title;
	public RelativeLayout container;

	public RelatedTagViewHolder(View itemView) {
		super(itemView);
		title = (TextView) itemView.findViewById(R.id.tv_related_tag_name);
		container = (RelativeLayout) itemView.findViewById(R.id.mv_related_tag);
	}
}
