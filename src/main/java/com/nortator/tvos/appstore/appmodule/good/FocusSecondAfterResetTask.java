package com.nortator.tvos.appstore.appmodule.good;

final class FocusSecondAfterResetTask implements Runnable {
    final SkipReceiver receiver;

    FocusSecondAfterResetTask(SkipReceiver skipReceiver) {
        receiver = skipReceiver;
    }

    @Override
    public final void run() {
        // Resets the scroll to the top first (requestFocusDelayed), then focuses bottomAppMetro2 only if it exists.
        receiver.fragment.requestFocusDelayed();
        if (receiver.fragment.bottomAppMetro2 != null) {
            receiver.fragment.bottomAppMetro2.requestFocus();
        }
    }
}
