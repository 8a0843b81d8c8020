/*
 * Posted by SkipTabReceiver, 100 ms after an up broadcast with column_type 302, to focus the
 * fragment's hotLayout1 if it is not null.
 */
package com.nortator.tvos.appstore.appmodule.app;

final class RequestFocusHotLayoutRunnable implements Runnable {
    final SkipTabReceiver holder;

    RequestFocusHotLayoutRunnable(SkipTabReceiver holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.fragment.hotLayout1 != null)
            holder.fragment.hotLayout1.requestFocus();
    }
}
