package com.nortator.tvos.appstore.appmodule.good;

final class FocusFirstAfterResetTask implements Runnable {
    final SkipReceiver receiver;

    FocusFirstAfterResetTask(SkipReceiver skipReceiver) {
        receiver = skipReceiver;
    }

    @Override
    public final void run() {
        // Calls FineFragment.resetFocus first, then focuses bottomAppMetro1 only if it exists.
        FineFragment.resetFocus(receiver.fragment);
        if (receiver.fragment.bottomAppMetro1 != null) {
            receiver.fragment.bottomAppMetro1.requestFocus();
        }
    }
}
