/*
 * Listens for the end of an animation on one image view, then loads the matching focus entry's
 * image into the fragment's image slot and calls fadeIn on the view. The view's id selects which
 * of five slots is refreshed: two right items and three hot games. One class therefore serves them
 * all, and start and repeat events are ignored.
 */
package com.nortator.tvos.appstore.appmodule.game;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nortator.tvos.appstore.R;

/**
 * @FileName: GameImageAnimationListener.java
 * @Description: 图片动画监听，动画结束后加载图片
 */
final class GameImageAnimationListener implements Animation.AnimationListener {
    final ImageView imageView;
    final GameFragment fragment;

    GameImageAnimationListener(GameFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Each case loads only when that slot's focus model exists and has a non-empty image URL.
        // An id that matches no case loads nothing.
        switch (this.imageView.getId()) {
        case R.id.aiv_game_right_1:
            if (null != this.fragment.right1Focus
                    && !TextUtils.isEmpty(this.fragment.right1Focus
                            .getImgUrl())) {
                this.fragment.right1Image
                        .showImage(this.fragment.right1Focus.getImgUrl());
            }
            break;
        case R.id.aiv_game_right_2:
            if (null != this.fragment.right2Focus
                    && !TextUtils.isEmpty(this.fragment.right2Focus
                            .getImgUrl())) {
                this.fragment.right2Image
                        .showImage(this.fragment.right2Focus.getImgUrl());
            }
            break;
        case R.id.aiv_hotgame_1:
            if (null != this.fragment.hot1Focus
                    && !TextUtils.isEmpty(this.fragment.hot1Focus.getImgUrl())) {
                this.fragment.hot1Image
                        .showImage(this.fragment.hot1Focus.getImgUrl());
            }
            break;
        case R.id.aiv_hotgame_2:
            if (null != this.fragment.hot2Focus
                    && !TextUtils.isEmpty(this.fragment.hot2Focus.getImgUrl())) {
                this.fragment.hot2Image
                        .showImage(this.fragment.hot2Focus.getImgUrl());
            }
            break;
        case R.id.aiv_hotgame_3:
            if (null != this.fragment.hot3Focus
                    && !TextUtils.isEmpty(this.fragment.hot3Focus.getImgUrl())) {
                this.fragment.hot3Image
                        .showImage(this.fragment.hot3Focus.getImgUrl());
            }
            break;
        }
        // fadeIn is called whatever the id, and whether or not an image was loaded. A skipped load
        // still gets the fade on the same view.
        this.fragment.fadeIn(this.imageView);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
