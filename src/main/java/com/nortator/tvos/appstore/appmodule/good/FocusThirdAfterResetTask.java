package com.nortator.tvos.appstore.appmodule.good;

final class FocusThirdAfterResetTask implements Runnable {
    final SkipReceiver receiver;

    FocusThirdAfterResetTask(SkipReceiver skipReceiver) {
        receiver = skipReceiver;
    }

    @Override
    public final void run() {
        // Resets the scroll to the top first (requestFocusDelayed), then focuses bottomAppMetro3 only if it exists.
        receiver.fragment.requestFocusDelayed();
        if (receiver.fragment.bottomAppMetro3 != null) {
            receiver.fragment.bottomAppMetro3.requestFocus();
        }
    }
}
