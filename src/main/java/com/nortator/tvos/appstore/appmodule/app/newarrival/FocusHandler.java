/*
 * Runs the adapter's delayed focus request on the handler's thread: message 123 carries a row
 * layout, which then requests focus.
 */
package com.nortator.tvos.appstore.appmodule.app.newarrival;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

final class FocusHandler extends Handler
{
    final NewArrivalAdapter adapter;
    
    FocusHandler(NewArrivalAdapter newarrivaladapter)
    {
        adapter = newarrivaladapter;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        // Any other message code falls through and is ignored.
        case 123:
            ((RelativeLayout)message.obj).requestFocus();
            break;
        }
    }
}
