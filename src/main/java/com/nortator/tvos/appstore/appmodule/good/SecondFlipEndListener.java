/*
 * When an animation this listens to ends, queues message 1 on the fragment's animHandler 5000 ms
 * later. FlipHandler treats code 1 as the next flip of the second image pair.
 */
package com.nortator.tvos.appstore.appmodule.good;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SecondFlipEndListener extends AnimatorListenerAdapter {
    final FineFragment fragment;

    SecondFlipEndListener(FineFragment fineFragment) {
        fragment = fineFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.animHandler.sendEmptyMessageDelayed(1, 5000L);
    }
}
