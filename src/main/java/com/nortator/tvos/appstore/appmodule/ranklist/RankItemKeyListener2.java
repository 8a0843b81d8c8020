/*
 * Key listener that lets D-pad focus leave the rank columns sideways by sending local broadcasts.
 * On key down, left in column 1 sends skip.left and right in column 3 sends skip.right, both with
 * tab_type 107 and line_type 300.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;

final class RankItemKeyListener2
implements View.OnKeyListener
{
	final RankListItemAdapter adapter;

	RankItemKeyListener2(RankListItemAdapter paramRankListItemAdapter)
	{
		this.adapter = paramRankListItemAdapter;
	}

	@Override
	public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) 
	{
		// Key code 21 is KEYCODE_DPAD_LEFT and action 0 is ACTION_DOWN. Returning true consumes
		// the key, so the grid does not move focus itself.
		if ((this.adapter.tabType == 1) && (paramKeyEvent.getAction() == 0) && (paramInt == 21)) 
		{
			Intent localIntent2 = new Intent("com.nortator.tvos.appstore.skip.left");
			localIntent2.putExtra("tab_type", 107);
			localIntent2.putExtra("line_type", 300);
			LocalBroadcastManager.getInstance(this.adapter.fragment.getActivity()).sendBroadcast(localIntent2);
			return true;
		}
		else if ((this.adapter.tabType == 3) && (paramKeyEvent.getAction() == 0) && (paramInt == 22)) 
		{
			Intent localIntent1 = new Intent("com.nortator.tvos.appstore.skip.right");
			localIntent1.putExtra("tab_type", 107);
			localIntent1.putExtra("line_type", 300);
			LocalBroadcastManager.getInstance(this.adapter.fragment.getActivity()).sendBroadcast(localIntent1);
			return true;
		}
		// Other keys, key-up events and the middle column fall through to default handling.
		return false;
	}
}
