/*
 * Posted by SkipReceiver with a 500 ms delay; focuses the fragment's bottomAppMetro1 when that
 * view exists and otherwise does nothing.
 */
package com.nortator.tvos.appstore.appmodule.good;

final class FocusFirstTask implements Runnable {
    final SkipReceiver receiver;

    FocusFirstTask(SkipReceiver skipReceiver) {
        receiver = skipReceiver;
    }

    @Override
    public final void run() {
        if (receiver.fragment.bottomAppMetro1 != null) {
            receiver.fragment.bottomAppMetro1.requestFocus();
        }
    }
}
