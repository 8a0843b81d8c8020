/*
 * Turns a ViewPager into a timed carousel: startAutoScroll posts SCROLL_WHAT to scrollHandler
 * after a delay, and scrollToNext moves one page in the set direction, wrapping when loop is on.
 * initScroller swaps ViewPager's private scroller for an AutoScroller through reflection, and that
 * scroller's duration feeds the delay between pages. Touches pause the timer and resume it on
 * release, and the two border slide modes decide whether the parent may take a swipe at the first
 * or last page.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

	private static final int SCROLL_WHAT = 0;// AutoScroll message flag

	/**
	 * Base pause in milliseconds; the page scroll time is added on top of it.
	 */
	long interval = 1500;// Default 1.5 second scrolled once
	private int direction = LEFT;
	private boolean loop = true;// Whether to loop
	private boolean stopOnTouch = true;// Whether touch stop scrolling
	private int slideMode = SLIDE_BORDER_NORMAL;
	private boolean smoothScroll = true;
	/**
	 * When the delay is computed, durationFactor divides the scroll time and intervalFactor
	 * multiplies the result.
	 */
	double durationFactor = 1;
	double intervalFactor = 1;
	private boolean autoScrolling = false;
	/**
	 * Set when a touch interrupts auto-scrolling, so that a later ACTION_UP restarts it.
	 */
	private boolean resumePending = false;
	private float lastX = 0;
	private float downX = 0;

	AutoScroller scroller = null;

	public static final int RIGHT = 0;
	public static final int LEFT = 1;
	public static final int SLIDE_BORDER_NORMAL = 0;
	public static final int SLIDE_BORDER_FINDER = 1;
	public static final int SLIDE_BORDER_PARENT = 2;

	Handler scrollHandler = new AutoScrollHandler(this);

	public AutoScrollViewPager(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initScroller();
	}

	/**
	 * set the scroller
	 */
	private void initScroller() {
		// Reads ViewPager's private mScroller and static sInterpolator fields, so the new scroller
		// keeps the stock interpolator. If either field lookup fails, the stack trace is printed
		// and scroller stays null.
		try {
			Field localField1 = ViewPager.class.getDeclaredField("mScroller");
			localField1.setAccessible(true);
			Field localField2 = ViewPager.class.getDeclaredField("sInterpolator");
			localField2.setAccessible(true);
			Interpolator localInterpolator = (Interpolator) localField2.get(null);
			scroller = new AutoScroller(getContext(), localInterpolator);
			localField1.set(this, scroller);

		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * begin scroll,Message obtains, offers the start for the scroll
	 */
	public final void startAutoScroll() {
		autoScrolling = true;
		// Delay = interval + (duration / durationFactor) * intervalFactor. Example: interval 1500,
		// duration 600 and both factors 1 give 2100 ms.
		long l = (long) (interval + scroller.getDuration() / durationFactor * intervalFactor);
		// Any pending tick is removed first, so repeated calls leave only one queued.
		scrollHandler.removeMessages(SCROLL_WHAT);
		scrollHandler.sendEmptyMessageDelayed(SCROLL_WHAT, l);
	}

	public final void setDurationFactor(double paramDouble) {
		durationFactor = paramDouble;
	}

	public final void setDirection(int paramInt) {
		direction = paramInt;
	}

	public final void setInterval(long paramLong) {
		interval = paramLong;
	}

	public final void setSmoothScroll(boolean paramBoolean) {
		smoothScroll = paramBoolean;
	}

	/**
     * 滚动到下一张图片
     */
	public final void scrollToNext() {
		// Fewer than two pages does nothing. RIGHT steps to the previous index and LEFT to the
		// next. Example: with 5 pages at index 4 moving LEFT, the index becomes 5, which wraps to
		// 0 when loop is set and otherwise stays put. The wrap uses smoothScroll, while ordinary
		// steps always animate.
		PagerAdapter localPagerAdapter = getAdapter();
		int i = getCurrentItem();
		int j;
		if (localPagerAdapter == null) {
			j = 0;
		} else {
			j = getAdapter().getCount();
		}
		if (j > 1) {
			if (direction == RIGHT) {
				i--;
			} else {
				i++;
			}
			if (i < 0) {
				if (loop) {
					setCurrentItem(j - 1, smoothScroll);
				}
			} else if (i == j) {
				if (loop) {
					setCurrentItem(0, smoothScroll);
				}
			} else {
				setCurrentItem(i, true);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		int i = MotionEventCompat.getActionMasked(paramMotionEvent);
		if (stopOnTouch) {
			// A down event pauses only while auto-scrolling, and the up that follows restarts the
			// timer with a full delay.
			if (i == MotionEvent.ACTION_DOWN && autoScrolling) {
				resumePending = true;
				autoScrolling = false;
				scrollHandler.removeMessages(SCROLL_WHAT);
			} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP && resumePending) {
				startAutoScroll();
			}
		}

		if (slideMode == SLIDE_BORDER_FINDER || slideMode == SLIDE_BORDER_PARENT) {
			lastX = paramMotionEvent.getX();
			if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				downX = lastX;
			}

			int j = getCurrentItem();
			PagerAdapter localPagerAdapter = getAdapter();

			int k;

			if (localPagerAdapter == null)
				k = 0;
			else
				k = localPagerAdapter.getCount();

			// True unless the finger is at a border: on the first page with no leftward drag
			// (downX <= lastX), or on the last page with no rightward drag. Example: on page 0, a
			// touch down at 100 and now at 150 fails the first clause.
			if ((j != 0 || downX > lastX) && (j != k - 1 || downX < lastX)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				// PARENT mode lets the parent take the swipe. FINDER mode keeps the swipe and
				// jumps to the mirrored page k - j - 1, so page 0 of 5 jumps to 4 and page 4 jumps
				// to 0. Because downX equals lastX on ACTION_DOWN, a touch down on the first or
				// last page already reaches this branch.
				if (slideMode == SLIDE_BORDER_PARENT) {
					getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					int m = k - j - 1;
					if (k > 1)
						setCurrentItem(m, smoothScroll);

					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}

			return super.dispatchTouchEvent(paramMotionEvent);
		}
		// In SLIDE_BORDER_NORMAL mode the parent is always kept from intercepting.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(paramMotionEvent);
	}

}
