/*
 * Posted by SkipTabReceiver, 100 ms after a down broadcast with column_type 304, to focus the
 * fragment's adLayout2 if it is not null.
 */
package com.nortator.tvos.appstore.appmodule.app;

final class RequestFocusAdLayout2Runnable implements Runnable {
    final SkipTabReceiver holder;

    RequestFocusAdLayout2Runnable(SkipTabReceiver holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.fragment.adLayout2 != null)
            holder.fragment.adLayout2.requestFocus();
    }
}
