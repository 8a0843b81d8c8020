package com.nortator.tvos.appstore.appmodule.detailtv;

final class RequestFocusTask
        implements Runnable {
    final FocusKeyListener keyListener;

    RequestFocusTask(FocusKeyListener paramFocusKeyListener) {
        this.keyListener = paramFocusKeyListener;
    }

    @Override
    public final void run() {
        // Runs after the delay. firstLoad is set to false only once the related row has been
        // asked to take focus.
        this.keyListener.activity.relatedMetro.requestFocus();
        this.keyListener.activity.firstLoad = false;
    }
}
