/*
 * When an animation this listens to ends, queues message 2 on the fragment's animHandler 5000 ms
 * later; FlipHandler treats code 2 as the next flip of the third image pair.
 */
package com.nortator.tvos.appstore.appmodule.good;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ThirdFlipEndListener extends AnimatorListenerAdapter {
    final FineFragment fragment;

    ThirdFlipEndListener(FineFragment fineFragment) {
        fragment = fineFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.animHandler.sendEmptyMessageDelayed(2, 5000L);
    }
}
