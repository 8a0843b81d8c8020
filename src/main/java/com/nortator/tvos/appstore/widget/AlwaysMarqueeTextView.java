/*
 * Always reports focus, so marquee-ellipsized text keeps scrolling without the view really holding
 * focus.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}
