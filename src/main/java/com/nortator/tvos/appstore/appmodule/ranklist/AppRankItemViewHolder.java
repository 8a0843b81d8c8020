/*
 * Caches the child views of one rank row, stored as the row's tag, so RankListItemAdapter can
 * rebind a recycled row without repeated lookups.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortator.tvos.appstore.widget.AsyncImageView;

final class AppRankItemViewHolder 
{
	final AppRankFragment fragment;
	ImageView numberView;
	AsyncImageView iconView;
	TextView nameView;
	TextView sizeView;
	View lineView;

	AppRankItemViewHolder(AppRankFragment paramAppRankFragment)
	{
		this.fragment = paramAppRankFragment;
	}
}
