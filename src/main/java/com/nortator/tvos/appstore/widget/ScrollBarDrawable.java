/*
 * Draws a ScroolBar's track by repeating a wrapped drawable bar.density times down the canvas,
 * each copy right-aligned to the bar's width at thumb size. Alpha, color filter and opacity are
 * passed through to the wrapped drawable.
 */
package com.nortator.tvos.appstore.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

final class ScrollBarDrawable extends Drawable {

	private Drawable drawable;
	/**
	 * The ScroolBar whose width, height, density and offsets set the draw layout.
	 */
	final ScroolBar bar;

	public ScrollBarDrawable(ScroolBar bar, Drawable drawable) {
		this.bar = bar;
		this.drawable = drawable;
		this.drawable.setBounds(0, 0, bar.backgroundWidth, bar.backgroundHeight);
	}

	@Override
	public final void draw(Canvas canvas) {
		// Saving and restoring the canvas undoes the translations, so later drawing is not
		// shifted.
		canvas.save();
		for (int i = 0; i < bar.density; i++) {
			canvas.translate(0.0F, bar.unusedOffset);
			// Right-aligns each copy, e.g. measuredWidth 20 and thumbWidth 6 give x from 14 to 20.
			bar.scrollOffset = bar.measuredWidth - bar.thumbWidth;
			drawable.setBounds(bar.scrollOffset + 0, 0, bar.scrollOffset + bar.thumbWidth,
					bar.thumbHeight);
			drawable.draw(canvas);
			// Each copy advances by unusedOffset before it is drawn and by backgroundHeight +
			// unusedOffset after; a density of 0 draws nothing.
			canvas.translate(0.0F, bar.backgroundHeight + bar.unusedOffset);
		}
		canvas.restore();
	}

	@Override
	public final int getIntrinsicHeight() {
		// Example: backgroundHeight 10 and density 3 give 30; the unusedOffset gaps are not
		// counted.
		return bar.backgroundHeight * bar.density;
	}

	@Override
	public final int getIntrinsicWidth() {
		return bar.backgroundWidth;
	}

	@Override
	public final int getOpacity() {
		return drawable.getOpacity();
	}

	@Override
	public final void setAlpha(int alpha) {
		drawable.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter colorfilter) {
		drawable.setColorFilter(colorfilter);
	}

}
