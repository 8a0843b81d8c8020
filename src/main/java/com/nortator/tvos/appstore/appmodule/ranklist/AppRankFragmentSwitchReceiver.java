/*
 * Receives skip.right and skip.left broadcasts for AppRankFragment. Every broadcast first stores
 * its line_type extra in pageIndex, defaulting to 0. A skip.right with tab_type 101 reports page
 * change 101/200 to the callback and focuses the first grid at offsetOne. A skip.left with
 * tab_type 102 reports 102/201 and focuses the third grid at offsetTwo.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppRankFragmentSwitchReceiver extends BroadcastReceiver
{
	final AppRankFragment fragment;

	AppRankFragmentSwitchReceiver(AppRankFragment paramAppRankFragment)
	{
		this.fragment = paramAppRankFragment;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent)
	{
		this.fragment.pageIndex = paramIntent.getIntExtra("line_type", 0);
		if ((paramIntent.getAction().equals("com.nortator.tvos.appstore.skip.right")))
        {
			if ((paramIntent.getIntExtra("tab_type", 0) == 101))
			{
				if (this.fragment.callback != null)
				{
					this.fragment.callback.onPageChanged(101, 200);
				}
				// Focus moves only when line_type was 300 or 301; both values take the same path,
				// and any other value only reports the page change.
				if (this.fragment.pageIndex == 300)
					this.fragment.focusGridOne(this.fragment.getOffsetOne());
				else if (this.fragment.pageIndex ==301)
					this.fragment.focusGridOne(this.fragment.getOffsetOne());
			}
        } else if (paramIntent.getAction().equals("com.nortator.tvos.appstore.skip.left")) {
			if ((paramIntent.getIntExtra("tab_type", 0) == 102)) {
				if (this.fragment.callback != null)
				{
					this.fragment.callback.onPageChanged(102, 201);
				}
				if (this.fragment.pageIndex == 300)
					this.fragment.focusGridThr(this.fragment.getOffsetTwo());
				else if (this.fragment.pageIndex == 301)
					this.fragment.focusGridThr(this.fragment.getOffsetTwo());
			}
        }
	}
}
