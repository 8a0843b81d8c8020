/*
 * Holds the number badge, icon, name and size views of one RankListFragment row, so the row can be
 * rebound without new lookups.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.widget.ImageView;
import android.widget.TextView;

import com.nortator.tvos.appstore.widget.AsyncImageView;

final class RankListViewHolder 							{

	final RankListFragment rankFragment;
	ImageView numberView;
	AsyncImageView iconView;
	TextView nameView;
	TextView sizeView;

	RankListViewHolder(RankListFragment paramRankListFragment) {
		this.rankFragment = paramRankListFragment;
	}
}
