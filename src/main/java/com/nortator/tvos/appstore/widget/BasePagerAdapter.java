/*
 * Base adapter with static layout defaults: no start offset, an initial position of 0, and each
 * page taking the full width (1.0).
 */
package com.nortator.tvos.appstore.widget;

import android.widget.BaseAdapter;

public abstract class BasePagerAdapter extends BaseAdapter{

	/**
	 * 获取布局偏移
	 */
	public static int getStartOffset() {
		return 0;
	}

	/**
	 * 获取初始化位置
	 */
	public static int getDefaultPosition() {
		return 0;
	}

	/**
	 * 获取占比
	 */
	public static float getPageWidth() {
		return 1.0F;
	}
}
