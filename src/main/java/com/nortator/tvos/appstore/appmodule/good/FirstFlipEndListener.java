/*
 * When an animation this listens to ends, queues message 0 on the fragment's animHandler 5000 ms
 * later; FlipHandler treats code 0 as the next flip of the first image pair.
 */
package com.nortator.tvos.appstore.appmodule.good;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FirstFlipEndListener extends AnimatorListenerAdapter {
    final FineFragment fragment;

    FirstFlipEndListener(FineFragment fineFragment) {
        fragment = fineFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The delayed send keeps the flip cycle going: each finished animation schedules the
        // following flip.
        fragment.animHandler.sendEmptyMessageDelayed(0, 5000L);
    }
}
