/*
 * A Scroller that ignores durations given by callers and uses its own duration field for every
 * scroll, 500 ms unless changed.
 */
package com.nortator.tvos.appstore;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

@SuppressWarnings("unused")
final class FixedDurationScroller extends Scroller {

    private int duration = 500;
    final MainActivity activity;

    public FixedDurationScroller(MainActivity act, Context context, Interpolator interpolator) {
        super(context, interpolator);
        this.activity = act;
    }

    /**
     * Sets the duration to 300 ms whatever value is passed in.
     */
    public void setShortDuration(int duration) {
        this.duration = 300;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * The duration argument is replaced by the field, so both overloads scroll for the same length
     * of time.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
