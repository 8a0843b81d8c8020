/*
 * Draws a circular progress indicator: a full ring in firstColor, with a secondColor arc or wedge
 * over it sized by progress out of max. Colors, ring width, max and style come from styled
 * attributes at construction. setProgress stores the value and requests a redraw.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nortator.tvos.appstore.StyleableAttrs;

/**
 * 自定义的圆形进度条
 * 
 */
public class MyRoundProgressBar extends View {

	private Paint paint = new Paint();
	private int firstColor; // 第一圈的颜色
	private int secondColor;// 第二圈的颜色
	private int max; // 总进度的大小
	private int progress; // 当前进度的大小
	private boolean textIsDisplayable; // 是否显示中间的进度百分比
	private float roundWidth; // 圆环的宽度
	private float textSize; // 中间进度百分比的字符串的字体
	private int textColor;
	private int style; // 进度的风格，实心或者空心

	public MyRoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.shadowAttrs);

		// 获取自定义属性和默认值
		firstColor = mTypedArray.getColor(0, Color.RED);
		secondColor = mTypedArray.getColor(1, Color.GREEN);
		textColor = mTypedArray.getColor(3, Color.GREEN);
		textSize = mTypedArray.getDimension(4, 15);
		roundWidth = mTypedArray.getDimension(2, 5);
		max = mTypedArray.getInteger(5, 100);
		textIsDisplayable = mTypedArray.getBoolean(6, true);
		style = mTypedArray.getInt(7, 0);
		mTypedArray.recycle();
	}

	/**
	 * Negative values throw, and values above max are clamped to max. postInvalidate lets this be
	 * called off the UI thread.
	 */
	public final synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int centre = getWidth() / 2; // 获取圆心的x坐标
		// The radius is pulled in by half the stroke so the ring stays within the width: a width
		// of 100 and a ring of 10 give centre 50 and radius 45, with the stroke spanning 40 to 50.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		paint.setColor(firstColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(secondColor); // 设置进度的颜色
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
		switch (style) {
			case 0: // 空心
				paint.setStyle(Paint.Style.STROKE);
				// The sweep uses integer math: progress 25 of 100 gives 90 degrees, starting at
				// twelve o'clock (-90) and running clockwise.
				canvas.drawArc(oval, -90, 360 * progress / max, false, paint); // 根据进度画圆弧
				break;
			case 1: // 实心
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				// The filled style draws a pie wedge starting at three o'clock, and zero progress
				// draws nothing. Style values other than 0 and 1 draw only the base ring.
				if (progress != 0) {
					canvas.drawArc(oval, 0, 360 * progress / max, true, paint); // 根据进度画圆弧
				}
				break;
		}

	}

}
