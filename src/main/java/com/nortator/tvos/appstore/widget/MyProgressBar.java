/*
 * A ProgressBar that prints the current percentage centered on top of the bar. setMax keeps its
 * own copy of max, setProgress turns the progress into percentText using that copy, and onDraw
 * paints that string. setMax must therefore be called before a positive progress is set.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.ProgressBar;

import com.nortator.tvos.appstore.R;

public class MyProgressBar extends ProgressBar {

	String percentText;
	Paint textPaint;
	int max;

	private Context context;

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaint();
	}

	private void initPaint() {
		textPaint = new Paint();
		textPaint.setColor(Color.parseColor("#f1f1f1"));
		textPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_22));
	}

	@Override
	@ViewDebug.ExportedProperty(category = "progress")
	public synchronized int getMax() {
		return super.getMax();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect rect = new Rect();
		textPaint.getTextBounds(percentText, 0, percentText.length(), rect);
		// Text bounds are relative to the baseline origin, so subtracting their center centers the
		// glyphs: a width of 200 with bounds centered at x 20 gives x 80.
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(percentText, x, y, textPaint);
	}

	@Override
	public synchronized void setMax(int max) {
		this.max = max;
		super.setMax(max);
	}

	@Override
	public synchronized void setProgress(int progress) {
		// Example: max 200 and progress 50 give 50*100/200, so "25%"; integer division truncates.
		if (progress <= 0)
			percentText = "0%";
		else
			percentText = String.valueOf(progress * 100 / max) + "%";
		super.setProgress(progress);
	}

}
