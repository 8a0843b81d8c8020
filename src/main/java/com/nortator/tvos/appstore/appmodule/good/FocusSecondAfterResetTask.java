package com.nortator.tvos.appstore.appmodule.good;

final class FocusSecondAfterResetTask implements Runnable {
    final SkipReceiver receiver;

    FocusSecondAfterResetTask(SkipReceiver skipReceiver) {
        receiver = skipReceiver;
    }

    @Override
    public final void run() {
        // Calls FineFragment.resetFocus first, then focuses bottomAppMetro2 only if it exists.
        FineFragment.resetFocus(receiver.fragment);
        if (receiver.fragment.bottomAppMetro2 != null) {
            receiver.fragment.bottomAppMetro2.requestFocus();
        }
    }
}
