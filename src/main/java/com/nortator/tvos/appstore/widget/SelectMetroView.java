/*
 * A MetroView that records the last focused instance in the static selected field. Gaining focus
 * deselects the previous holder and selects this view. Losing focus leaves the selection in place,
 * and detaching clears the field if it still points here.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * 自定义控件 切换背景的
 *
 */
public class SelectMetroView extends MetroView {

	public static SelectMetroView selected = null;
	

	public SelectMetroView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectMetroView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (selected == this) {
			selected = null;
		}
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		if(gainFocus){
			if(selected != null){
				selected.setSelected(false);
			}
			setSelected(true);
			selected = this;
		}
		
	}

}
