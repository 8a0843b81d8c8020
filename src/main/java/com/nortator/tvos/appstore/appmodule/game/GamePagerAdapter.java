/*
 * Feeds the fragment's prebuilt bannerViews array to the carousel ViewPager, adding and removing
 * those same view objects rather than creating pages. The page count is the array length, and each
 * page's key object is the view itself, which is why isViewFromObject compares by identity.
 */
package com.nortator.tvos.appstore.appmodule.game;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * @FileName: GamePagerAdapter.java
 * @Description: 轮播的PagerAdapter
 */
final class GamePagerAdapter extends PagerAdapter {
    final GameFragment fragment;

    GamePagerAdapter(GameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return this.fragment.bannerViews.length;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(final ViewGroup container,
            final int position, final Object object) {
        // Positions past the array end or holding null are skipped, so nothing is removed for
        // them.
        if (position < this.fragment.bannerViews.length
                && null != this.fragment.bannerViews[position]) {
            container.removeView(this.fragment.bannerViews[position]);
        }
    }

    @Override
    public final Object instantiateItem(final ViewGroup container,
            final int position) {
        View view = null;
        // For an out-of-range or null slot nothing is added and null is returned as that page's
        // key.
        if (position < this.fragment.bannerViews.length
                && null != this.fragment.bannerViews[position]) {
            container.addView(this.fragment.bannerViews[position]);
            view = this.fragment.bannerViews[position];
        }
        return view;
    }
}
