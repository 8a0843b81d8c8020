/*
 * Posted by SkipTabReceiver, 100 ms after a down broadcast whose column_type is outside 302-305,
 * to focus leftLayout1 if it is not null.
 */
package com.nortator.tvos.appstore.appmodule.app;

final class RequestFocusLeftLayoutRunnable implements Runnable {
    final SkipTabReceiver holder;

    RequestFocusLeftLayoutRunnable(SkipTabReceiver holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.fragment.leftLayout1 != null)
            holder.fragment.leftLayout1.requestFocus();
    }
}
