/*
 * Mutable geometry record owned by a FocusViewOnDraw: position, size, edges and an x/y offset, all
 * stored as ints.
 */
package com.nortator.tvos.appstore.widget;

final class FocusViewParams {
	private FocusViewParams(FocusViewOnDraw onDraw) {
		this.owner = onDraw;
	}

	FocusViewParams(FocusViewOnDraw onDraw, byte ignored) {
		this(onDraw);
	}

	final FocusViewOnDraw owner;
	int left;
	int top;
	int width;
	int height;
	int right;
	int bottom;
	int offsetX;
	int offsetY;
}
