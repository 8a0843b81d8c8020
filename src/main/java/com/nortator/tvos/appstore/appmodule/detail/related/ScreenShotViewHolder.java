/*
 * Holds one screenshot row and finds its image and container once per holder, so binds can reuse
 * them. The image field is package-visible and is set by the adapter through
 * showImageWithPlaceholder.
 */
package com.nortator.tvos.appstore.appmodule.detail.related;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

public final class ScreenShotViewHolder extends RecyclerView.ViewHolder {
	AsyncImageView image;
	public RelativeLayout container;

	public ScreenShotViewHolder(View itemView) {
		super(itemView);
		image = (AsyncImageView) itemView.findViewById(R.id.screenShotIV);
		container = (RelativeLayout) itemView.findViewById(R.id.mv_screen);
	}
}
