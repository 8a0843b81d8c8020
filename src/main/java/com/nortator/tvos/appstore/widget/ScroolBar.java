/*
 * Draws a thumb drawable inside a view, sizing and placing it during measurement and fading it
 * while idle. The constructor reads the thumb and a mode from styled attributes. In mode 1 each
 * measure pass starts a ScrollBarAnimation toward a target height; in any other mode the thumb is
 * pinned to the right edge. computeScroll moves the view along its Scroller. onDraw lowers a
 * shared alpha toward a floor and applies it to the thumb and the background before drawing the
 * thumb.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.nortator.tvos.appstore.StyleableAttrs;

/**
 * 自定义滚动条
 * 
 * */
public class ScroolBar extends View {
	
	int measuredWidth;
	private int measuredHeight;
	
	/**
	 * Mode 1 is the default when the attribute is absent and animates the thumb in onMeasure. Any
	 * other value right-aligns the thumb, and 0 also wraps the background in the constructor.
	 */
	private int mode = 1;
	
	Drawable thumb;
	int thumbWidth;
	int thumbHeight;
	
	private int animHeight;
	
	int backgroundWidth;
	int backgroundHeight;
	
	int density = 1;

    private int alpha = 255;
    private boolean scrollEnabled = true;
    private long lastDrawTime = System.currentTimeMillis();

    int scrollOffset = 0;


    private Scroller scroller;

    private boolean fading = true;
	
	public ScroolBar(Context context, AttributeSet attrs) {
		super(context, attrs);

        // Index 0 supplies the thumb and index 2 the mode. A missing thumb falls back to a solid
        // color drawable, so later calls on thumb need no null checks.
        TypedArray attras = context.obtainStyledAttributes(attrs, StyleableAttrs.dividerAttrs);
        thumb = attras.getDrawable(0);
        mode = attras.getInt(2, 1);
        if(thumb == null){
            thumb = new ColorDrawable(0xFFFFFFFF);
        }
        attras.recycle();
        scroller = new Scroller(getContext());

		Drawable background = getBackground();
		if(background!=null){
			backgroundWidth = background.getIntrinsicWidth();
			backgroundHeight = background.getIntrinsicHeight();
		}
		if(thumb!=null){
			 thumbWidth = thumb.getIntrinsicWidth();
			 thumbHeight = thumb.getIntrinsicHeight();
		}
		 
		 if(mode==0){
			 // The original background is captured before the swap and handed to the
			 // ScrollBarDrawable along with this view.
			 setBackgroundDrawable(new ScrollBarDrawable(this, background));
		 }
	}
	

    int unusedOffset = 0;
	
	@Override
	public void computeScroll() {
        
        // While scrolling is enabled the view follows the Scroller. Once the Scroller is finished,
        // each call snaps to the final position and invalidates again, so redrawing continues
        // after the scroll ends.
        if(scrollEnabled){
            if (!scroller.isFinished()) {
                if (scroller.computeScrollOffset()) {
                    scrollTo(scroller.getCurrX(), scroller.getCurrY());                  
                    invalidate();
                }
            }
            else {
                scrollTo(scroller.getFinalX(), scroller.getFinalY());
                invalidate();
            }
        }
        lastDrawTime = System.currentTimeMillis();
	}
	
	@Override
	public void draw(Canvas canvas) {
		if(this.getVisibility()==View.VISIBLE){
			super.draw(canvas);
		}
	}
	
	@Override
	protected void drawableStateChanged() {
		// The thumb is not the view's background, so its drawable state has to be pushed to it by
		// hand.
		if (thumb.isStateful()) {
			thumb.setState(getDrawableState());
		}
		super.drawableStateChanged();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		Long dt = System.currentTimeMillis()-lastDrawTime;//ms
		
		if(this.getVisibility()==View.VISIBLE){
			// Once scrolling stops, each frame lowers alpha by 8 and schedules another draw until
			// the floor is reached. From 255 this takes 20 frames: 19 steps reach 103, then 95 is
			// clamped to 102.
			if(scroller.isFinished() && alpha > 102 && fading){
                alpha -= 8;
                if(alpha < 102) alpha = 102;
				invalidate();
			}
			// A bar without a background fades only its thumb.
			if(alpha > 255){
				if(getBackground() != null) getBackground().setAlpha(255);
				thumb.setAlpha(255);
			}else{
				thumb.setAlpha(alpha);
				if(getBackground() != null) getBackground().setAlpha(alpha);
			}
			
			thumb.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// EXACTLY takes the spec size. AT_MOST takes the background's intrinsic size, capped at
		// the spec. UNSPECIFIED takes the intrinsic width, or 0 with no background. An UNSPECIFIED
		// height takes the intrinsic height, and keeps the value read from getMeasuredHeight()
		// above with no background.
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);

		switch (specModeWidth) {
		case MeasureSpec.EXACTLY:
			measuredWidth = specSizeWidth;
			break;
		case MeasureSpec.AT_MOST:
			Drawable background = getBackground();
			if (background != null) {
				measuredWidth = background.getIntrinsicWidth();
			} else {
				measuredWidth = 0;
			}
			measuredWidth = measuredWidth > specSizeWidth ? specSizeWidth : measuredWidth;
			break;
		case MeasureSpec.UNSPECIFIED:
			background = getBackground();
			if (background != null) {
				measuredWidth = background.getIntrinsicWidth();
			} else {
				measuredWidth = 0;
			}
			break;
		}

		int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

		switch (specModeHeight) {
		case MeasureSpec.EXACTLY:
			measuredHeight = specSizeHeight;
			break;
		case MeasureSpec.AT_MOST:
			Drawable background = getBackground();
			if (background != null) {
				measuredHeight = background.getIntrinsicHeight();
			} else {
				measuredHeight = 0;
			}
			measuredHeight = measuredHeight > specSizeHeight ? specSizeHeight : measuredHeight;
			break;
		case MeasureSpec.UNSPECIFIED:
			background = getBackground();
			if (background != null) {
				measuredHeight = background.getIntrinsicHeight();
			}
			break;
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
		
		
		
		if(mode==1){
			
			int thumbH = measuredWidth;
			
			scrollEnabled = true;
            thumbH = thumb.getIntrinsicHeight();
			
			
			// With density 1, a 300 px thumb in a 200 px view gives scrollOffset 100 and
			// animHeight 300. A 150 px thumb gives 0 and 200.
			scrollOffset = Math.max(0,  thumbH - (int)((float)measuredHeight/density));
            animHeight = Math.max(thumb.getIntrinsicHeight(), (int)((float)measuredHeight/density));



            // A new animation, from the thumb's current bounds height to animHeight, starts on
            // every measure pass and runs for one second on a decelerating curve.
            ScrollBarAnimation animation = new ScrollBarAnimation(this,thumb.getBounds().height(),animHeight);
            animation.setDuration(1000);
            animation.setInterpolator(new DecelerateInterpolator(2f));
            startAnimation(animation);
		}else{
            // A 20 px wide view with an 8 px thumb gives horizontal bounds of 12 to 20.
            scrollOffset = measuredWidth - thumbWidth;
			thumb.setBounds(scrollOffset+0, 0, scrollOffset+thumbWidth, thumbHeight);
		}
	}

}
