/*
 * Posted by SkipTabReceiver, 100 ms after an up broadcast with column_type 303, to focus the
 * fragment's hotLayout2 if it is not null.
 */
package com.nortator.tvos.appstore.appmodule.app;

final class RequestFocusHotLayout2Runnable implements Runnable {
    final SkipTabReceiver holder;

    RequestFocusHotLayout2Runnable(SkipTabReceiver holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.fragment.hotLayout2 != null)
            holder.fragment.hotLayout2.requestFocus();
    }
}
