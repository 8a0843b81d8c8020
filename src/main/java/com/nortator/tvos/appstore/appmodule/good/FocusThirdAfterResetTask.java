package com.nortator.tvos.appstore.appmodule.good;

final class FocusThirdAfterResetTask implements Runnable {
    final SkipReceiver receiver;

    FocusThirdAfterResetTask(SkipReceiver skipReceiver) {
        receiver = skipReceiver;
    }

    @Override
    public final void run() {
        // Calls FineFragment.resetFocus first, then focuses bottomAppMetro3 only if it exists.
        FineFragment.resetFocus(receiver.fragment);
        if (receiver.fragment.bottomAppMetro3 != null) {
            receiver.fragment.bottomAppMetro3.requestFocus();
        }
    }
}
