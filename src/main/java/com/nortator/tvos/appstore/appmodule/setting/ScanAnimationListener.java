/*
 * Chains the scan animation to the flip: when the scan animation ends, a ScanFlipRunnable is
 * posted to the scan view.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.view.animation.Animation;

/** 扫描动画 */
final class ScanAnimationListener implements Animation.AnimationListener {

    final AccelerateActivity activity;

    private ScanAnimationListener(AccelerateActivity accelerateActivity) {
        this.activity = accelerateActivity;
    }

    /** 供外部类创建实例 */
    ScanAnimationListener(AccelerateActivity accelerateActivity, byte ignored) {
        this(accelerateActivity);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Posting queues the flip on the view's message queue instead of starting it inside the
        // end callback.
        activity.scanView.post(new ScanFlipRunnable(activity, (byte) 0));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
