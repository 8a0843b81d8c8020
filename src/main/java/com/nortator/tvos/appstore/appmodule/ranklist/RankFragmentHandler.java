/*
 * Runs RankFragment's UI updates on the handler's looper. Messages 6001, 6002 and 6003 draw the
 * video, app and game ranks that RankFragmentCallback stored, and 6004 clears the fragment's
 * images. Other codes are ignored.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.os.Handler;
import android.os.Message;

final class RankFragmentHandler                                   extends Handler
{
	final RankFragment fragment;

	RankFragmentHandler(RankFragment paramRankFragment)
	{
		this.fragment = paramRankFragment;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
        super.handleMessage(paramMessage);
        switch (paramMessage.what)
        {
        case 6001:
        	RankFragment.showVideoRanks(fragment);
            break;

        case 6002:
            RankFragment.showAppRanks(fragment);
            break;
        	
        case 6003:
            RankFragment.showGameRanks(fragment);
            break;

        case 6004:
        	fragment.clearImages();
            break;

        default:
            break;
        }	
	}
}
