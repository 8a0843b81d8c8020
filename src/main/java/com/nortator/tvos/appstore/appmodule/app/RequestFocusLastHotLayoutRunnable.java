/*
 * Posted by SkipTabReceiver, 100 ms after an up broadcast with column_type 305, to focus the
 * fragment's hotLayout3 if it is not null.
 */
package com.nortator.tvos.appstore.appmodule.app;

final class RequestFocusLastHotLayoutRunnable implements Runnable {
    final SkipTabReceiver holder;

    RequestFocusLastHotLayoutRunnable(SkipTabReceiver holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.fragment.hotLayout3 != null)
            holder.fragment.hotLayout3.requestFocus();
    }
}
