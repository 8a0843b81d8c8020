/*
 * Posted by SkipTabReceiver, 100 ms after a down broadcast with column_type 305, to focus the
 * fragment's adLayout3 if it is not null.
 */
package com.nortator.tvos.appstore.appmodule.app;

final class RequestFocusAdLayout3Runnable implements Runnable {
    final SkipTabReceiver holder;

    RequestFocusAdLayout3Runnable(SkipTabReceiver holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.fragment.adLayout3 != null)
            holder.fragment.adLayout3.requestFocus();
    }
}
