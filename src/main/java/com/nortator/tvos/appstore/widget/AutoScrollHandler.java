/*
 * Drives a pager's auto-scroll loop: each MSG_AUTO_SCROLL message advances the pager one page and
 * then reschedules itself. The pager is held weakly, so a pending message does not keep it alive;
 * once the pager is collected, the loop stops.
 */
package com.nortator.tvos.appstore.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class AutoScrollHandler extends Handler {

	/** 消息 */
	public static final int MSG_AUTO_SCROLL = 0;

	/** 弱引用 */
	private final WeakReference<AutoScrollViewPager> pagerRef;

	public AutoScrollHandler(AutoScrollViewPager pager) {
		pagerRef = new WeakReference<AutoScrollViewPager>(pager);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MSG_AUTO_SCROLL:
			AutoScrollViewPager pager = pagerRef.get();
			if (pager != null) {
				// durationFactor is applied only for this automatic step; afterwards the scroller
				// is switched to intervalFactor.
				pager.scroller.setScrollDurationFactor(pager.durationFactor);
				pager.scrollToNext();
				pager.scroller.setScrollDurationFactor(pager.intervalFactor);
				// Clearing queued copies first leaves a single pending message on this path.
				removeMessages(MSG_AUTO_SCROLL);
				// The delay adds the scroller's duration to the interval, e.g. 3000 + 800 gives
				// the next step after 3800 ms.
				sendEmptyMessageDelayed(MSG_AUTO_SCROLL, pager.interval + pager.scroller.getDuration());
			}
			break;
		default:
			break;
		}
	}

}
