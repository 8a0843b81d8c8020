/*
 * A RelativeLayout container that paints an optional rounded fill and, while focused, a focus
 * drawable stretched beyond its bounds by four padding values. initAttributes reads the drawable,
 * corner radius, paddings and fill color from styled attributes, using resource defaults. Each
 * focused draw also schedules a message on a SearchRefreshHandler, and pending messages are
 * cleared on detach. On a focus change it cancels the running focus animator. It then either
 * raises itself and every ancestor and starts a zoom-in set, or starts a zoom-out set.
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

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.StyleableAttrs;
import com.nortator.tvos.appstore.application.util.AnimationUtil;

@SuppressLint("NewApi")
public class SearchMetroView extends RelativeLayout {


    private Rect drawRect;
    private Rect focusRect;

    private Drawable focusDrawable;
	private int leftPadding;
	private int rightPadding;
	private int topPadding;
	private int bottomPadding;
	
	private int cornerRadius = 43;
	private AnimatorSet focusAnimator;
	private SearchViewListener focusListener;
	private int backgroundColor;
	private Context context;
    
	boolean drawing = true;




	public SearchMetroView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor the two-argument constructor skips attribute setup, and draw skips
		// all drawing there as well.
		if(!isInEditMode()){
			initAttributes(context, attrs);
		}
	}

	public SearchMetroView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}
	
	private void initAttributes(Context context, AttributeSet attrs) {
		this.context = context;
		setWillNotDraw(false);
		drawRect = new Rect();
		focusRect = new Rect();
		if(attrs != null){
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.textAppearanceAttrs);
			focusDrawable = a.getDrawable(0);
			cornerRadius = a.getDimensionPixelSize(1, getResources().getDimensionPixelOffset(R.dimen.dp_26));
			backgroundColor = a.getColor(6, 0xFFFFFFFF);
			
			int defaultPadding = getResources().getDimensionPixelOffset(R.dimen.dp_26);
			// Index 1 is read twice. If it equals the dp_26 default, each side takes its own
			// attribute at indices 2 to 5; otherwise all four paddings copy the corner radius, so
			// a 30 px radius gives 30 px on every side.
			int hasPadding = a.getDimensionPixelSize(1, defaultPadding);
			
			if(hasPadding == defaultPadding){
				leftPadding = a.getDimensionPixelSize(2, getResources().getDimensionPixelOffset(R.dimen.dp_26));
				topPadding = a.getDimensionPixelSize(3, getResources().getDimensionPixelOffset(R.dimen.dp_26));
				rightPadding = a.getDimensionPixelSize(4, getResources().getDimensionPixelOffset(R.dimen.dp_26));
				bottomPadding = a.getDimensionPixelSize(5, getResources().getDimensionPixelOffset(R.dimen.dp_26));
			}else{
				leftPadding = 	cornerRadius;
				topPadding = 	cornerRadius;
				rightPadding =	cornerRadius;
				bottomPadding = cornerRadius;
			}
			
			a.recycle();
		}
		if(focusDrawable == null){
			focusDrawable = getResources().getDrawable(R.drawable.focus);
		}
		
		setChildrenDrawingOrderEnabled(true);
    	
    }
	
	
	
	@Override
	public void draw(Canvas canvas) {

		if(!isInEditMode()){
			super.draw(canvas);
		}
	}
	Handler handler = new SearchRefreshHandler(this);
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Passing null clears every pending message and callback, so nothing is handled after the
		// view leaves the window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
	
	
	
	@SuppressLint("DrawAllocation") 
	@Override
	protected void onDraw(Canvas canvas) {
		// A fill color equal to the default counts as unset and nothing is painted. Any other
		// color fills the drawing rect with dp_7 rounded corners.
		if(backgroundColor!=0xFFFFFFFF){//如果设置了背景色绘制背景色
			super.getDrawingRect(drawRect);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(backgroundColor);
			paint.setAntiAlias(true);
			canvas.drawRoundRect(new RectF(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom), getResources().getDimension(R.dimen.dp_7), getResources().getDimension(R.dimen.dp_7), paint);
		}
		

		
		if ( hasFocus() && focusDrawable!=null) {
			super.getDrawingRect(drawRect);
			// The frame grows outward: left by rightPadding, top by leftPadding, right by
			// bottomPadding and bottom by topPadding. With all four at 26, a rect of 0, 0, 200,
			// 100 gives -26, -26, 226, 126.
			focusRect.set(-rightPadding + drawRect.left,-leftPadding
					+ drawRect.top, bottomPadding + drawRect.right, topPadding + drawRect.bottom);
			
			focusDrawable.setBounds(focusRect);
			canvas.save();
			focusDrawable.draw(canvas);
			canvas.restore();
			drawing = true;
			// While focused, a draw posts message 40 after 10 ms unless one is already pending.
			// drawing records whether the last draw painted the frame.
			if(!handler.hasMessages(40)){
				handler.sendEmptyMessageDelayed(40, 10);
			}
		}else{
			drawing = false;
		}
		// Children are dispatched after onDraw, so the fill and the focus frame lie beneath them.
		super.onDraw(canvas);
	}
	

	
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// The set left from the previous focus change is cancelled first, so it does not run
		// alongside the new one.
		if(focusAnimator!=null){
			focusAnimator.cancel();
			focusAnimator = null;
		}
		if(focusListener != null){
			SearchViewListener listener = focusListener;
		}

		

		if(gainFocus){
			bringToFront();
			
			getRootView().requestLayout();
			getRootView().invalidate();
			
			focusAnimator = AnimationUtil.zoomIn(this, 1.05f, new SearchAnimatorListener(this));
			// Raising each ancestor in turn lets the enlarged view draw over siblings at every
			// level, not only inside its direct parent.
			View parent = getParent() instanceof View ? (View)getParent() : null;
			while(parent!=null){
				parent.bringToFront();
				parent.invalidate();
				parent = parent.getParent() instanceof View ? (View)parent.getParent() : null ;
			}
		}else{
			focusAnimator = AnimationUtil.zoomOut(this, 1.05f);
		}
	}

}
