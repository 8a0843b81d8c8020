/*
 * Moves focus between the rank list and the tabs around it in response to local broadcasts. A
 * skip.down with tab_type 101 reports page change 101/203 to the host and later focuses a grid
 * row. A skip.up with tab_type 102 reports 102/202 and later focuses a "more" view. The stored
 * column decides which target is used: 302 the first, 303 the second, and 304 or 305 the third.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

final class 				RankListSwitchReceiver 								extends BroadcastReceiver 
{
	final RankListFragment rankFragment;

	RankListSwitchReceiver(RankListFragment paramRankListFragment)
	{
		this.rankFragment = paramRankListFragment;
	}
	
	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) 
	{

		// baseIndex is stored even for broadcasts that match neither branch, and it becomes 0 when
		// the extra is missing.
		rankFragment.baseIndex = paramIntent.getIntExtra("column_type", 0);
		if (paramIntent.getAction().equals("com.nortator.tvos.appstore.skip.down")) 
		{
			if (paramIntent.getIntExtra("tab_type", 0) == 101)
			{
				if (this.rankFragment.hostActivity != null)
				{
					this.rankFragment.hostActivity.onPageChanged(101, 203);
				}
				switch (this.rankFragment.baseIndex) 
				{
					case 302: 
					// Focus moves 500 ms after onPageChanged returns. The runnable reads the
					// selected row only when it runs.
					new Handler().postDelayed(new ReloadCurrentRunnable(this), 500L);
					break;

					case 303:
					new Handler().postDelayed(new FocusGridTwoRunnable(this), 500L);
					break;
					
					case 304:
					case 305:
					new Handler().postDelayed(new ReloadPreviousRunnable(this), 500L);
					break;

					default:
					break;
				}
			}
		}else if (paramIntent.getAction().equals("com.nortator.tvos.appstore.skip.up")) 
		{
			if (paramIntent.getIntExtra("tab_type", 0) == 102)
			{
				if (this.rankFragment.hostActivity != null)
				{
					this.rankFragment.hostActivity.onPageChanged(102, 202);
				}
				// Each delay uses a new Handler bound to the calling thread's looper; the runnable
				// reads rankFragment's views only when it runs.
				switch (this.rankFragment.baseIndex) 
				{
					case 302:
					new Handler().postDelayed(new FocusTab1Runnable(this), 500L);
					break;
					
					case 303:
					new Handler().postDelayed(new FocusTab2Runnable(this), 500L);
					break;
					
					case 304:
					case 305:
					new Handler().postDelayed(new FocusTab3Runnable(this), 500L);
					break;

					default:
					break;
				}
			}
		}
	}
}
