/*
 * A TextView that, while focused, draws a tag drawable behind its text, and that records the last
 * focused instance in a static field. initAttributes reads the drawable and the tag width, height
 * and offset from styled attributes, falling back to main_tag_bg. On focus gain the previous
 * holder is deselected and shrunk to sp_24. This view is then selected, set to sp_26 and raised,
 * and the root is laid out again.
 */
package com.nortator.tvos.appstore.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.StyleableAttrs;

@SuppressLint("NewApi")
public class TextViewMetroView extends TextView  {

	public static TextViewMetroView selected = null;
	private Rect drawRect;
    private Rect focusRect;

    private Drawable focusDrawable;

	private int tagWidth;
	private int tagHeight;
	private int tagOffset ;





	public TextViewMetroView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);

	}

	public TextViewMetroView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);

	}




	private void initAttributes(Context context, AttributeSet attrs) {
		setWillNotDraw(false);
		drawRect = new Rect();
		focusRect = new Rect();
		if(attrs != null){
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.scrollAttrs);
			focusDrawable = a.getDrawable(0);

			tagWidth = a.getDimensionPixelOffset(1, 0);
			tagHeight = a.getDimensionPixelOffset(2, 0);
			tagOffset = a.getDimensionPixelOffset(3, 0);
			a.recycle();
		}
		if(focusDrawable == null){
			focusDrawable = getResources().getDrawable(R.drawable.main_tag_bg);
		}
    }


	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

	}



	@Override
	protected void onDraw(Canvas canvas) {



		if ( hasFocus() && focusDrawable!=null) {

		    System.out.println("HomeItemContainer focus : true " );
			super.getDrawingRect(drawRect);
			// The tag is centered horizontally: tagWidth 120 on a 100 px rect gives w 10 and a
			// span of -10 to 110. Vertically it is tagHeight tall and ends tagOffset below the
			// bottom. Without positive sizes, focusRect keeps its last bounds, which start empty.
			if(tagWidth > 0 && tagHeight > 0){
				int w = (tagWidth - drawRect.right ) / 2;
				focusRect.set(-w + drawRect.left,drawRect.bottom + tagOffset - tagHeight, w + drawRect.right, drawRect.bottom + tagOffset);
			}
			focusDrawable.setBounds(focusRect);
			canvas.save();
			focusDrawable.draw(canvas);
			canvas.restore();
		}
		// Drawn after the tag, so the text sits on top of it.
		super.onDraw(canvas);
	}




	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);




		// Only focus gain changes sizes, so a view stays selected and enlarged until another
		// instance takes focus.
		if(gainFocus){
			if(selected != null){
				selected.setSelected(false);
				selected.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.sp_24));
			}
			setSelected(true);
			setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.sp_26));
			selected = this;
			bringToFront();

			getRootView().requestLayout();
			getRootView().invalidate();
		}
	}

}
