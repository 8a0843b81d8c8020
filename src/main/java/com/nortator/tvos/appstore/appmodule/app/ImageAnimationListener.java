/*
 * When an image view's animation ends, this listener loads the image URL of the matching focus-app
 * slot into that view, then starts the fade-in for the same view. The view id picks the slot: left
 * images 1-2 use focusApp1-2, ad images 1-3 use focusApp3-5, and hot images 1-3 use focusApp6-8.
 */
package com.nortator.tvos.appstore.appmodule.app;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nortator.tvos.appstore.R;

final class ImageAnimationListener implements Animation.AnimationListener {
    final FindAppFragment fragment;
    final ImageView view;

    ImageAnimationListener(FindAppFragment fragment, ImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // If a slot's model is null or its URL is empty, the view keeps its current image. For
        // example, a null focusApp4 skips showImage on adImage2, but that view still fades in.
        switch (view.getId()) {
            case R.id.aiv_app_left_1:
                if (fragment.focusApp1 != null && !TextUtils.isEmpty(fragment.focusApp1.getImgUrl()))
                    fragment.leftImage1.showImage(fragment.focusApp1.getImgUrl());
                break;
            case R.id.aiv_app_left_2:
                if (fragment.focusApp2 != null && !TextUtils.isEmpty(fragment.focusApp2.getImgUrl()))
                    fragment.leftImage2.showImage(fragment.focusApp2.getImgUrl());
                break;
            case R.id.aiv_app_adimage_1:
                if (fragment.focusApp3 != null && !TextUtils.isEmpty(fragment.focusApp3.getImgUrl()))
                    fragment.adImage1.showImage(fragment.focusApp3.getImgUrl());
                break;
            case R.id.aiv_app_adimage_2:
                if (fragment.focusApp4 != null && !TextUtils.isEmpty(fragment.focusApp4.getImgUrl()))
                    fragment.adImage2.showImage(fragment.focusApp4.getImgUrl());
                break;
            case R.id.aiv_app_adimage_3:
                if (fragment.focusApp5 != null && !TextUtils.isEmpty(fragment.focusApp5.getImgUrl()))
                    fragment.adImage3.showImage(fragment.focusApp5.getImgUrl());
                break;
            case R.id.aiv_hotapp_1:
                if (fragment.focusApp6 != null && !TextUtils.isEmpty(fragment.focusApp6.getImgUrl()))
                    fragment.hotImage1.showImage(fragment.focusApp6.getImgUrl());
                break;
            case R.id.aiv_hotapp_2:
                if (fragment.focusApp7 != null && !TextUtils.isEmpty(fragment.focusApp7.getImgUrl()))
                    fragment.hotImage2.showImage(fragment.focusApp7.getImgUrl());
                break;
            case R.id.aiv_hotapp_3:
                if (fragment.focusApp8 != null && !TextUtils.isEmpty(fragment.focusApp8.getImgUrl()))
                    fragment.hotImage3.showImage(fragment.focusApp8.getImgUrl());
                break;
        }
        // Runs for every view, including ids outside the switch, so the fade-in happens even when
        // no new image was set.
        FindAppFragment.fadeIn(fragment, view);
    }

    /**
     * Repeat and start need no handling; only the end of the animation triggers the image swap.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
