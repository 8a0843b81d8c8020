/*
 * Adapter whose getView builds a fresh item view from createItemView on each call, ignoring
 * convertView.
 */
package com.nortator.tvos.appstore.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 循环
 */
public abstract class LoopPagerAdapter extends BaseAdapter {

	public abstract View createItemView();
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// Wraps the position into 0..count-1, e.g. -1 with 5 items gives 4; a count of 0 throws
		// ArithmeticException.
		int truePosition = position % getCount();
		if (truePosition < 0) {
			truePosition += getCount();
		}
		
		View itemView = createItemView();
		
		return itemView;
	}
}
