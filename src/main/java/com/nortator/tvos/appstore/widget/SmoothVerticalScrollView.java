/*
 * A ScrollView that keeps a focused child away from its top and bottom edges.
 * computeScrollDeltaToGetChildRectOnScreen mirrors the horizontal scroll view, using fadingEdge as
 * the margin. requestChildFocus stores half of the free vertical space around the newly focused
 * child. requestChildRectangleOnScreen then scrolls so the rectangle lands that far inside the
 * padded area, and hands the request to the superclass when no vertical move is needed.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.StyleableAttrs;

public class SmoothVerticalScrollView extends ScrollView {
	private int fadingEdge;

    private boolean scrollToChild = true;
    private int centerOffset;
    private int centerOffsetTarget;


    private int lastScroll = -1;

	public SmoothVerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initAttributes(context, attrs);
	}

	public SmoothVerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initAttributes(context, attrs);

	}
	
	private void initAttributes(Context context, AttributeSet attrs) {
    	// Without attributes, fadingEdge stays 0 and the margin has no effect.
    	if(attrs != null){
	    	TypedArray typeArray = context.obtainStyledAttributes(attrs, StyleableAttrs.iconAttrs);
	    	fadingEdge = typeArray.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.dp_100));
	    	Log.i("verticalscrollview", "fadingEdge:" + fadingEdge);
	    	typeArray.recycle();
    	}
    }

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		if (getChildCount() == 0) {
			return 0;
		}
		int height = getHeight();
		int screenTop = getScrollY();
		int screenBottom = screenTop + height;
		if (rect.top > 0) {
			screenTop += fadingEdge;
		}
		if (rect.bottom < getChildAt(0).getHeight()) {
			screenBottom -= fadingEdge;
		}

		int scrollYDelta = 0;
		if (rect.bottom > screenBottom && rect.top > screenTop) {
			if (rect.height() > height) {
				scrollYDelta += (rect.top - screenTop);
			} else {
				scrollYDelta += (rect.bottom - screenBottom);
			}
			scrollYDelta = Math.min(scrollYDelta,
					getChildAt(0).getBottom() - screenBottom);
		} else if (rect.top < screenTop && rect.bottom < screenBottom) {
			if (rect.height() > height) {
				scrollYDelta -= (screenBottom - rect.bottom);
			} else {
				scrollYDelta -= (screenTop - rect.top);
			}
			scrollYDelta = Math.max(scrollYDelta, -getScrollY());
		} else {
			scrollYDelta = 0;
		}
		return scrollYDelta;
	}
	
	@Override
	public void requestChildFocus(View child, View focused) {
		if (child != null) {
            if(scrollToChild){

                // For a 1080 px view with no padding and a 300 px child this gives 390. A child
                // taller than the view gives a negative value.
                centerOffset = getHeight() - getPaddingTop() - getPaddingBottom() - child.getHeight();


                centerOffset /= 2;

                centerOffsetTarget = centerOffset;
            }

        }
		super.requestChildFocus(child, focused);
		
	}


    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();

        final int parentRight = getWidth() - getPaddingRight();
        final int parentBottom = getHeight() - getPaddingBottom();

        final int childLeft = child.getLeft() + rectangle.left;
        // childTop is measured from the currently visible top, not from the top of the content.
        final int childTop = child.getTop() + rectangle.top - getScrollY();

        final int childRight = childLeft + rectangle.width();
        final int childBottom = childTop + rectangle.height();

        final int offScreenLeft = Math.min(0, childLeft - parentLeft - centerOffset);
        // offScreenTop goes negative when the rect starts within centerOffset of the padded top.
        // offScreenBottom goes positive when the rect's bottom plus centerOffsetTarget passes the
        // padded bottom.
        final int offScreenTop = Math.min(0, childTop - parentTop - centerOffset);
        final int offScreenRight = Math.max(0, childRight - parentRight + centerOffsetTarget);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom + centerOffsetTarget);

        // only vertical scrolling is applied; keep the focused child centered
        int dy = offScreenTop;

        // An upward move takes precedence. A downward move is capped at childTop - parentTop so
        // the rect does not pass the padded top. Example: a 1080 px view, centerOffset 390, rect
        // 1200 to 1500 and scrollY 0 give dy 810, which leaves the rect at 390 to 690.
        if(dy == 0)
            dy = Math.min(childTop - parentTop, offScreenBottom);

        lastScroll = dy;

        if (dy != 0) {
            if (immediate) {
                scrollBy(0, dy);
            } else {
                    smoothScrollBy(0, dy);
            }
            return true;
        }
        else{
            // The superclass path still goes through the overridden delta computation above.
            postInvalidate();
            return super.requestChildRectangleOnScreen(child, rectangle, immediate);

        }
    }

}
