/*
 * Posted by SkipTabReceiver, 100 ms after a down broadcast with column_type 302, to focus the
 * fragment's leftLayout1 if it is not null.
 */
package com.nortator.tvos.appstore.appmodule.app;

final class RequestFocusEnterRunnable implements Runnable {
    final SkipTabReceiver holder;

    RequestFocusEnterRunnable(SkipTabReceiver holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.fragment.leftLayout1 != null)
            holder.fragment.leftLayout1.requestFocus();
    }
}
