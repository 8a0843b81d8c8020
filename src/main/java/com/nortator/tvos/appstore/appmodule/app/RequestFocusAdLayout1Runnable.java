/*
 * Posted by SkipTabReceiver, 100 ms after a down broadcast with column_type 303, to focus the
 * fragment's adLayout1 if it is not null.
 */
package com.nortator.tvos.appstore.appmodule.app;

final class RequestFocusAdLayout1Runnable implements Runnable {
    final SkipTabReceiver holder;

    RequestFocusAdLayout1Runnable(SkipTabReceiver holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.fragment.adLayout1 != null)
            holder.fragment.adLayout1.requestFocus();
    }
}
