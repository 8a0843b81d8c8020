/*
 * Focus listener for a rank row. On gaining focus, it records the row's position as the fragment's
 * scrollPosition and hides the row's divider line. On losing focus, it shows the line again.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.view.View;

final class RankItemFocusListener2
implements View.OnFocusChangeListener
{
	final RankListItemAdapter adapter;
	final int position;
	final AppRankItemViewHolder holder;

	RankItemFocusListener2(RankListItemAdapter paramRankListItemAdapter, int paramInt, AppRankItemViewHolder paramAppRankItemViewHolder)
	{
		this.adapter = paramRankListItemAdapter;
		this.position = paramInt;
		this.holder = paramAppRankItemViewHolder;
	}
	
	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean)
	{
		if (paramBoolean) {
			this.adapter.fragment.scrollPosition = this.position;
			this.holder.lineView.setVisibility(View.INVISIBLE);
		} else {
			this.holder.lineView.setVisibility(View.VISIBLE);
		}
		
	}
}
