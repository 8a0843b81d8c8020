package com.nortator.tvos.appstore.appmodule.good;

final class FocusFirstAfterResetTask implements Runnable {
    final SkipReceiver receiver;

    FocusFirstAfterResetTask(SkipReceiver skipReceiver) {
        receiver = skipReceiver;
    }

    @Override
    public final void run() {
        // Resets the scroll to the top first (requestFocusDelayed), then focuses bottomAppMetro1 only if it exists.
        receiver.fragment.requestFocusDelayed();
        if (receiver.fragment.bottomAppMetro1 != null) {
            receiver.fragment.bottomAppMetro1.requestFocus();
        }
    }
}
