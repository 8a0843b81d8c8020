/*
 * Per-page record kept for an adapter item: its object, position, offset and width share.
 */
package com.nortator.tvos.appstore.widget;

/**
 * 布局item
 */
final class ItemInfo {

	Object object; // item对应的对象
	int position; // 当前索引
	float offset;
	float widthFactor;
	boolean scrolling;
}
