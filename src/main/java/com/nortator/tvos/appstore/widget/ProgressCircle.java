package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc from 12 o'clock that grows one degree per advance() up to the sweep angle, so
 * a worker thread can animate it; reset() empties the arc. Colours are "#aarrggbb" strings.
 */
public class ProgressCircle extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int ringColor = 0xB2FFFFFF;
	private int progressColor = Color.GREEN;
	private int sweepAngle;
	private int currentAngle;

	public ProgressCircle(Context context) {
		this(context, null);
	}

	public ProgressCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setRingColor(String color) {
		ringColor = Color.parseColor(color);
		postInvalidate();
	}

	public void setProgressColor(String color) {
		progressColor = Color.parseColor(color);
		postInvalidate();
	}

	/** The angle (0..360) advance() grows the arc to. */
	public synchronized void setSweepAngle(int angle) {
		sweepAngle = Math.max(0, Math.min(360, angle));
		if (currentAngle > sweepAngle) {
			currentAngle = sweepAngle;
		}
		postInvalidate();
	}

	public synchronized void advance() {
		if (currentAngle < sweepAngle) {
			currentAngle++;
			postInvalidate();
		}
	}

	public synchronized void reset() {
		currentAngle = 0;
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float stroke = Math.max(2f, size / 12f);
		float left = (getWidth() - size + stroke) / 2f;
		float top = (getHeight() - size + stroke) / 2f;
		oval.set(left, top, left + size - stroke, top + size - stroke);
		paint.setStrokeWidth(stroke);
		paint.setColor(ringColor);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(progressColor);
		canvas.drawArc(oval, -90, currentAngle, false, paint);
	}
}
