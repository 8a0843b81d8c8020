package com.nortator.tvos.appstore.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The home screen's page container. Besides ViewPager's own listeners it reports each selected page
 * to one OnPageSelectedListener, telling whether the user moved there inside the pager (a key or a
 * drag, isScroll true) or the code switched pages with setCurrentItem (false).
 */
public class ScrollUpDownViewPager extends ViewPager {

	private OnPageSelectedListener onPageSelectedListener;
	/** True while a key or touch event is handled, so a page change inside it came from the user. */
	private boolean userScroll;

	public ScrollUpDownViewPager(Context context) {
		this(context, null);
	}

	public ScrollUpDownViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (onPageSelectedListener != null) {
					onPageSelectedListener.onPageSelected(position, userScroll);
				}
			}
		});
	}

	public void setOnPageSelectedListener(OnPageSelectedListener listener) {
		onPageSelectedListener = listener;
	}

	@Override
	public boolean executeKeyEvent(KeyEvent event) {
		boolean outer = userScroll;
		userScroll = true;
		try {
			return super.executeKeyEvent(event);
		} finally {
			userScroll = outer;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean outer = userScroll;
		userScroll = true;
		try {
			return super.onTouchEvent(event);
		} finally {
			userScroll = outer;
		}
	}
}
