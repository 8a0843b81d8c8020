/*
 * Broadcast receiver for AppRankFragment. On a "skip.down" action whose tab_type extra is 107, it
 * moves focus into the first grid at the fragment's current offsetOne. Any other action or tab
 * type is ignored.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppRankFragmentReloadReceiver extends BroadcastReceiver
{
	final AppRankFragment fragment;

	AppRankFragmentReloadReceiver(AppRankFragment paramAppRankFragment)
	{
		this.fragment = paramAppRankFragment;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent)
	{
		if ((!paramIntent.getAction().equals("com.nortator.tvos.appstore.skip.down")) || (paramIntent.getIntExtra("tab_type", 0) != 107))
			return; 
		fragment.focusGridOne(fragment.getOffsetOne());	
	}
}
