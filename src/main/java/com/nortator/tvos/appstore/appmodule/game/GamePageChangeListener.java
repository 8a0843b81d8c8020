/*
 * Keeps the fragment in step with the banner ViewPager. When a page is selected, its index goes
 * into bannerCurrentIndex and showBannerPage is called with it. Scroll events are ignored.
 */
package com.nortator.tvos.appstore.appmodule.game;

import android.support.v4.view.ViewPager;

/**
 * @FileName: GamePageChangeListener.java
 * @Description: 页面变化监听
 */
final class GamePageChangeListener implements ViewPager.OnPageChangeListener {
    final GameFragment fragment;

    GamePageChangeListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        this.fragment.bannerCurrentIndex = position;
        this.fragment.showBannerPage(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
