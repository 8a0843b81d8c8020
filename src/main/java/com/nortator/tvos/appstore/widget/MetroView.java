/*
 * A focusable tile layout that paints an optional rounded fill and, while focused, a focus
 * drawable that extends past its bounds. onFocusChanged cancels any running animation, then starts
 * AnimationUtil.zoomIn on focus gain or zoomOut on loss, and on gain raises the tile and its
 * ancestors to the front. onDraw posts to handler while focused, and onDetachedFromWindow clears
 * handler's queue.
 */
package com.nortator.tvos.appstore.widget;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.StyleableAttrs;
import com.nortator.tvos.appstore.application.util.AnimationUtil;

@SuppressLint("NewApi")
public class MetroView extends RelativeLayout {
	private Context context;
	private AnimatorSet animator;
	private Rect drawRect;
	private Rect focusRect;
	private int focusPadding = 4;
	private Drawable focusDrawable;
	private int backgroundColor;

	private StateMarker listener;
	private int paddingTop;
	private int paddingBottom;
	private int paddingLeft;
	private int paddingRight;

	Handler handler = new MetroViewHandler(this);

	public MetroView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are skipped in the layout editor, where draw() also does nothing.
		if (!isInEditMode()) {
			initAttributes(context, attrs);
		}
	}

	public MetroView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * Truncates rather than rounds: 9 dp at density 1.5 gives 13 px.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (scale * dp);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		this.context = context;
		setWillNotDraw(false);
		drawRect = new Rect();
		focusRect = new Rect();

		if (null != attrs) {
			TypedArray t = context.obtainStyledAttributes(attrs, StyleableAttrs.textAppearanceAttrs);
			focusDrawable = t.getDrawable(0);

			focusPadding = t.getDimensionPixelSize(1,
					getResources().getDimensionPixelOffset(R.dimen.dp_18));

			backgroundColor = t.getColor(6, -1);

			// If attribute 1 resolves to dp_18, whether unset or set to that value, each side
			// reads its own attribute (2 to 5, default dp_18). Any other value is applied to all
			// four sides.
			if (t.getDimensionPixelSize(1, getResources().getDimensionPixelOffset(R.dimen.dp_18)) == getResources()
					.getDimensionPixelOffset(R.dimen.dp_18)) {
				paddingTop = t.getDimensionPixelSize(2,
						getResources().getDimensionPixelOffset(R.dimen.dp_18));
				paddingBottom = t.getDimensionPixelSize(3,
						getResources().getDimensionPixelOffset(R.dimen.dp_18));
				paddingLeft = t.getDimensionPixelSize(4,
						getResources().getDimensionPixelOffset(R.dimen.dp_18));
				paddingRight = t.getDimensionPixelSize(5,
						getResources().getDimensionPixelOffset(R.dimen.dp_18));
			} else {
				paddingTop = focusPadding;
				paddingBottom = focusPadding;
				paddingLeft = focusPadding;
				paddingRight = focusPadding;
			}
			t.recycle();
		}
		// Fallback used when no attributes were given or none named a drawable.
		if (null == focusDrawable) {
			focusDrawable = getResources().getDrawable(R.drawable.focus);
		}
		setChildrenDrawingOrderEnabled(true);

	}

	/**
	 * Colours the tile's labels (the TextViews directly inside it), e.g. white while focused.
	 */
	public void setFocusTextColor(int color) {
		// Only direct children are checked; TextViews inside nested layouts keep their color.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof TextView) {
				((TextView) getChildAt(i)).setTextColor(color);
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (!isInEditMode()) {
			super.draw(canvas);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes queued messages so none is handled after the view leaves the window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	boolean drawingFocus = true;

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// -1 is the default and means no fill. Otherwise the fill covers the drawing rect with
		// dp_7 rounded corners.
		if (backgroundColor != -1) {
			super.getDrawingRect(drawRect);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(backgroundColor);
			paint.setAntiAlias(true);// 设置画笔的锯齿效果
			canvas.drawRoundRect(new RectF(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom),
					getResources().getDimension(R.dimen.dp_7), getResources().getDimension(R.dimen.dp_7), paint);
		}

		if (hasFocus() && null != focusDrawable) {
			super.getDrawingRect(drawRect);
			// The focus frame extends outward by the paddings: a drawing rect of 0,0,200,100 with
			// 18 on every side gives -18,-18,218,118.
			focusRect.set(-paddingLeft + drawRect.left, -paddingTop + drawRect.top, paddingRight + drawRect.right,
					paddingBottom + drawRect.bottom);
			focusDrawable.setBounds(focusRect);
			canvas.save();
			focusDrawable.draw(canvas);
			canvas.restore();
			drawingFocus = true;
			// While focused, a draw posts message 40 after 10 ms unless one is already pending.
			if (!handler.hasMessages(40)) {
				handler.sendEmptyMessageDelayed(40, 10);
			}
		} else {
			drawingFocus = false;
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		// Cancelling first keeps a zoom-in and a zoom-out from running at once. The new
		// AnimatorSet is stored so the next focus change can cancel it.
		if (animator != null) {
			animator.cancel();
			animator = null;
		}

		if (listener != null) {

		}

		if (gainFocus) {
			// Raising the tile and requesting layout and redraw from the root lets the tile draw
			// above its siblings.
			bringToFront();
			getRootView().requestLayout();
			getRootView().invalidate();

			animator = AnimationUtil.zoomIn(this, 1.05f, new MetroViewAnimatorListener(this));

			View parent = null;
			if (getParent() instanceof View) {
				parent = (View) getParent();
			}
			// 将所有父控件依次提到最前，避免放大后被遮挡
			while (null != parent) {
				parent.bringToFront();
				parent.invalidate();
				if (parent.getParent() instanceof View) {
					parent = (View) parent.getParent();
				} else {
					parent = null;
				}
			}

		} else {
			animator = AnimationUtil.zoomOut(this, 1.05f);
		}
	}
}
