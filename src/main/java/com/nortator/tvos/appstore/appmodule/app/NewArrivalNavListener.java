/*
 * Forwards back-press and left-click events to the host callback's activity: back closes it, and
 * left click asks it for data again.
 */
package com.nortator.tvos.appstore.appmodule.app;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class NewArrivalNavListener implements BackPressListener
{
    final NewArrivalCallback host;
    
    NewArrivalNavListener(NewArrivalCallback newarrivalcallback)
    {
        host = newarrivalcallback;
    }

    @Override
    public final void onBackPress()
    {
        // Finish is skipped when the activity is absent or already closing.
        if(host.activity != null && !host.activity.isFinishing())
            host.activity.finish();
    }

    @Override
    public final void onLeftClickListenEvent()
    {
        host.activity.requestData();
    }
}
