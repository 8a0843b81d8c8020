/*
 * A TextView that replaces its own text drawing with a looping upward scroll of the text.
 * onMeasure requires an exact width and wraps the current text into lines, measuring character by
 * character with its own Paint. onDraw draws those lines shifted by scrollOffset, advances the
 * offset by 0.3 px per frame and invalidates itself to keep the animation running.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.StyleableAttrs;
import com.nortator.tvos.appstore.application.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 竖向滚动的文字控件
 * 
 * 
 */
public class VerticalScrollTextView extends TextView {
	private float viewWidth;

	private float scrollOffset = 0;

	private String text;

	private List<String> lines = new ArrayList<String>();

	private Paint paint = new Paint();

	private float textSize;

	private int textColor;

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		if (attrs != null) {
			// Index 1 gives the text size and index 0 the color. Without attributes the Paint
			// keeps its defaults.
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.sliderAttrs);
			textSize = a.getDimension(1, getResources().getDimension(R.dimen.sp_19));
			textColor = a.getColor(0, getResources().getColor(R.color.white_70percent_alpha));
			paint.setColor(textColor);
			paint.setTextSize(textSize);
		}

	}

	@Override
	public void onDraw(Canvas canvas) {
		if (lines.size() == 0)
			return;

		for (int i = 0; i < lines.size(); i++) {
			// Line i's baseline is (i + 1) text sizes below the bottom edge, minus scrollOffset.
			// At offset 0 every line starts below the view, and the lines rise as the offset
			// grows.
			canvas.drawText(lines.get(i), 0, (i + 1) * paint.getTextSize() + getHeight() - scrollOffset, paint);

		}
		invalidate();

		scrollOffset += 0.3f;

		// The offset resets once the last baseline reaches the top edge. A 200 px view with 3
		// lines of 20 px restarts at 260, after about 867 frames.
		if (scrollOffset >= getHeight() + (lines.size()) * paint.getTextSize())
			scrollOffset = 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);

		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
			throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");

		text = getText().toString();

		// Empty text removes the previous lines.
		if (text == null | text.length() == 0) {
			lines.clear();

		} else {
			lines.clear();
			float lineWidth = 0;

			StringBuilder str = new StringBuilder();

			// split the text into lines that fit the view width
			for (int i = 0; i < text.length(); i++) {

				String data = "";
				data += i;
				data += text.charAt(i);
				LogUtil.info();

				// Characters are appended while the running width is below viewWidth. Once it is
				// reached, the line is emitted without its last character, that character starts
				// the next line, and i-- reprocesses the current index. With 30 px glyphs and
				// viewWidth 100, each line holds 3 characters.
				if (lineWidth < viewWidth) {

					str.append(text.charAt(i));

					lineWidth += paint.measureText(text.substring(i, i + 1));

					if (i == text.length() - 1) {
						data = "";
						data += i;
						data += text.charAt(i);
						LogUtil.info();
						lines.add(str.toString());
					}

				} else {
					lines.add(str.toString().substring(0, str.toString().length() - 1));
					str.delete(0, str.length() - 1);

					lineWidth = paint.measureText(str.toString());

					i--;

				}
			}
		}
	}
}
