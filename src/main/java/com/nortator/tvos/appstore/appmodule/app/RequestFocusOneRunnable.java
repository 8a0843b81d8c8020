/*
 * Posted by SkipTabReceiver, 100 ms after an up broadcast whose column_type is outside 302-305, to
 * focus hotLayout1 if it is not null.
 */
package com.nortator.tvos.appstore.appmodule.app;

final class RequestFocusOneRunnable implements Runnable {
    final SkipTabReceiver holder;

    RequestFocusOneRunnable(SkipTabReceiver holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.fragment.hotLayout1 != null)
            holder.fragment.hotLayout1.requestFocus();
    }
}
