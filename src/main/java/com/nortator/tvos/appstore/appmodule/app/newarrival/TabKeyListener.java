/*
 * Key listener the adapter sets on first-column rows; on a left-key press it points the row's left
 * focus at the tab view matching the adapter's tabType, then returns false so normal focus search
 * uses that target.
 */
package com.nortator.tvos.appstore.appmodule.app.newarrival;

import android.view.KeyEvent;
import android.view.View;

import com.nortator.tvos.appstore.R;

final class TabKeyListener implements android.view.View.OnKeyListener
{
    final NewArrivalAdapter adapter;
    final ItemViewHolder viewHolder;
    
    TabKeyListener(NewArrivalAdapter newarrivaladapter, ItemViewHolder itemviewholder)
    {
        adapter = newarrivaladapter;
        viewHolder = itemviewholder;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        int k = keyevent.getAction();
        // Action 0 is ACTION_DOWN and key 21 is KEYCODE_DPAD_LEFT; other keys and unmatched tab
        // types leave the left target unchanged.
        if(k == 0) {
        	switch(i)
        	{
        	case 21:
        		switch(adapter.tabType)
            	{
        		case 0:
        			 viewHolder.rootLayout.setNextFocusLeftId(R.id.rel_newarrival_all);
                     break;
        		case 1:
        			 viewHolder.rootLayout.setNextFocusLeftId(R.id.rel_newarrival_video);
                     break;
        		case 2:
        			 viewHolder.rootLayout.setNextFocusLeftId(R.id.rel_newarrival_app);
                     break;
                     default:
                		break;
            	}
            	break;
           }
       }
            	
        return false;
    }
}
