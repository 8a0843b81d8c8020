package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download ring drawn over an app icon. It shows nothing until started; started, it draws a grey
 * ring with the progress arc from 12 o'clock, or, while waiting for a download to begin, a short arc
 * that turns. The first progress above 0 ends the waiting arc. Setters may be called from any
 * thread.
 */
public class RoundProgressBar extends View {

	private static final int STATE_STOPPED = 0;
	private static final int STATE_WAITING = 1;
	private static final int STATE_PROGRESS = 2;

	private static final int RING_COLOR = 0x66FFFFFF;
	private static final int ARC_COLOR = Color.rgb(0x2f, 0xa0, 0xe8);
	/** Degrees the waiting arc turns per frame. */
	private static final int WAITING_STEP = 12;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;
	private int state = STATE_STOPPED;
	private int waitingAngle;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setStyle(Paint.Style.STROKE);
	}

	public synchronized void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setProgress(int progress) {
		this.progress = progress;
		if (this.progress > 0 && state == STATE_WAITING) {
			state = STATE_PROGRESS;
		}
		postInvalidate();
	}

	synchronized int getProgress() {
		return progress;
	}

	/** Shows the progress arc. */
	public synchronized void start() {
		state = STATE_PROGRESS;
		postInvalidate();
	}

	/** Shows the turning arc until progress arrives or the bar is stopped. */
	public synchronized void showWaiting() {
		state = STATE_WAITING;
		postInvalidate();
	}

	/** True from start() or showWaiting() until stop() or reset(). */
	public synchronized boolean isStarted() {
		return state != STATE_STOPPED;
	}

	/** Hides the ring; the progress values are kept. */
	public synchronized void stop() {
		state = STATE_STOPPED;
		postInvalidate();
	}

	/** Stops and clears the progress, for a row that is bound to another app. */
	public synchronized void reset() {
		state = STATE_STOPPED;
		progress = 0;
		postInvalidate();
	}

	/** Redraws the current state. */
	public void refresh() {
		postInvalidate();
	}

	/** Fills the ring and stops it. */
	public synchronized void markComplete() {
		progress = max;
		stop();
	}

	// The same operations under the names other screens call them by.

	public void setMaxProgress(int max) {
		setMax(max);
	}

	public void setCurrentProgress(int progress) {
		setProgress(progress);
	}

	public void showProgress() {
		start();
	}

	public void startProgressAnimation() {
		start();
	}

	public void startWaitingAnimation() {
		showWaiting();
	}

	public boolean isRunning() {
		return isStarted();
	}

	public boolean isAnimating() {
		return isStarted();
	}

	public boolean isProgressVisible() {
		return isStarted();
	}

	public void hideProgress() {
		stop();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (state == STATE_STOPPED) {
			return;
		}
		float size = Math.min(getWidth(), getHeight());
		float stroke = Math.max(2f, size / 10f);
		float left = (getWidth() - size) / 2f + stroke / 2f;
		float top = (getHeight() - size) / 2f + stroke / 2f;
		oval.set(left, top, left + size - stroke, top + size - stroke);
		paint.setStrokeWidth(stroke);
		paint.setColor(RING_COLOR);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(ARC_COLOR);
		if (state == STATE_WAITING) {
			canvas.drawArc(oval, waitingAngle - 90, 90, false, paint);
			waitingAngle = (waitingAngle + WAITING_STEP) % 360;
			postInvalidateDelayed(40);
		} else if (max > 0) {
			canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		}
	}
}
