/*
 * Broadcast receiver for RankFragment. On a skip.right broadcast with tab_type 107, it gives focus
 * to the fragment's videoMoreLayout. It returns early for any other action or tab type, or while
 * that layout is null.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RankFragmentFocusReceiver extends BroadcastReceiver
{
	final RankFragment fragment;

	RankFragmentFocusReceiver(RankFragment paramRankFragment)
	{
		this.fragment = paramRankFragment;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent)
	{
		if( (!paramIntent.getAction().equals("com.nortator.tvos.appstore.skip.right")) || (paramIntent.getIntExtra("tab_type", 0) != 107) || (this.fragment.videoMoreLayout == null))
			return; 
		this.fragment.videoMoreLayout.requestFocus();
	}
}
