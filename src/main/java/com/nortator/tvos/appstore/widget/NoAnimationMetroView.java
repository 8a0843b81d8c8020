/*
 * A RelativeLayout tile that paints an optional rounded background and, while it has focus, a
 * focus drawable stretched past its own edges, with no animation. Styled attributes are read once
 * at construction into the background colour, the drawable and four outward margins, and onDraw
 * uses them on every frame. Gaining focus raises the view and each ancestor View to the front and
 * invalidates them, so siblings do not cover the enlarged frame. While the view is focused, onDraw
 * keeps a delayed message queued on a RedrawHandler that was given this view. Detaching the view
 * clears every pending message.
 */
package com.nortator.tvos.appstore.widget;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.StyleableIds;

public class NoAnimationMetroView extends RelativeLayout {

    /**
     * Declares no methods.
     */
    public interface MetroListener {

    }

    private Context context;
    private MetroListener listener;
    private Drawable focusDrawable;
    /**
     * The 4 px value stays only when no attributes are supplied. Otherwise it is replaced by the
     * styled value.
     */
    private int borderSize = 4;

    private Rect drawingRect;
    private Rect bounds;

    private int backgroundColor;
    /**
     * How far, in pixels, the focus drawable reaches past each edge of the drawing rect. All four
     * stay 0 when attrs is null.
     */
    private int focusTop, focusBottom,focusLeft,focusRight;

    /**
     * True after a frame that painted the focus drawable, false after an unfocused frame.
     */
    boolean focusDrawn = true;

    Handler redrawHandler = new RedrawHandler(this);

    public NoAnimationMetroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor, setup is skipped and drawingRect and bounds stay null. draw() also
        // skips painting in that mode.
        if (!isInEditMode()) {
            initFromAttributes(context, attrs);
        }
    }

    public NoAnimationMetroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Unlike the two-argument constructor, this one runs setup in edit mode too.
        initFromAttributes(context, attrs);
    }

    private AnimatorSet animator;

    private void initFromAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        setWillNotDraw(false);
        drawingRect = new Rect();
        bounds = new Rect();
        if (attrs != null) {
            // The indices below are positions in that attrs array: 0 is the drawable, 1 the border
            // size, 2 to 5 the top, bottom, left and right margins, and 6 the background colour.
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.MetroViewStyleable.attrs);
            focusDrawable = array.getDrawable(0);
            borderSize = array.getDimensionPixelSize(1, getResources().getDimensionPixelOffset(R.dimen.dp_18));
            backgroundColor = array.getColor(6, Color.WHITE);
            // If the border size equals the dp_18 default, each side is read separately,
            // defaulting to dp_16 vertically and dp_12 horizontally. Any other border size is used
            // for all four sides, so a border of 10 px makes the bounds 10 px larger on every
            // edge.
            if(borderSize == getResources().getDimensionPixelOffset(R.dimen.dp_18)){
                focusTop = array.getDimensionPixelSize(2, getResources().getDimensionPixelOffset(R.dimen.dp_16));
                focusBottom = array.getDimensionPixelSize(3, getResources().getDimensionPixelOffset(R.dimen.dp_16));
                focusLeft = array.getDimensionPixelSize(4,  getResources().getDimensionPixelOffset(R.dimen.dp_12));
                focusRight = array.getDimensionPixelSize(5, getResources().getDimensionPixelOffset(R.dimen.dp_12));
            }else{
                focusTop = focusBottom = focusLeft = focusRight = borderSize;
            }
            // The TypedArray must be recycled once its values are copied out.
            array.recycle();
        }
        // Falls back to R.drawable.focus when the attribute is absent or attrs is null.
        if (focusDrawable == null) {
            focusDrawable = getResources().getDrawable(R.drawable.focus);
        }
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Outside the editor, drawing goes through the normal path, which calls onDraw and then
        // draws the children.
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
        // Drops all pending redraw messages, so the handler does not act after detachment.
        redrawHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @SuppressLint("DrawAllocation") @Override
    protected void onDraw(Canvas canvas) {
        // Color.WHITE (-1) is the "no background" default
        if (backgroundColor != Color.WHITE) {
            // The background fills the scroll-adjusted drawing rect, with a corner radius of dp_7
            // on both axes.
            super.getDrawingRect(drawingRect);
            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL);
            p.setColor(backgroundColor);
            p.setAntiAlias(true);
            RectF oval = new RectF(drawingRect.left, drawingRect.top,
                    drawingRect.right, drawingRect.bottom);
            canvas.drawRoundRect(oval, getResources().getDimension(R.dimen.dp_7),
                    getResources().getDimension(R.dimen.dp_7), p);
        }
        if (hasFocus() && focusDrawable != null) {
            super.getDrawingRect(drawingRect);

            // With 12 px left and right and 16 px top and bottom, a drawing rect of (0,0,200,100)
            // gives bounds of (-12,-16,212,116), so the frame lies outside the view's own area.
            bounds.set(-focusLeft + drawingRect.left,
                    -focusTop + drawingRect.top,
                    focusRight + drawingRect.right,
                    focusBottom + drawingRect.bottom
            );
            focusDrawable.setBounds(bounds);

            // save and restore keep any canvas changes made by the drawable from affecting later
            // drawing.
            canvas.save();
            focusDrawable.draw(canvas);
            canvas.restore();
            if (!focusDrawn) {
                focusDrawn = true;
            }
            // A focused frame queues message 40 on redrawHandler after 10 ms unless one is already
            // pending; unfocused frames queue nothing.
            if (!redrawHandler.hasMessages(40)) {
                redrawHandler.sendEmptyMessageDelayed(40, 10);
            }
        } else {
            if (focusDrawn)
                focusDrawn = false;
        }
        // Children are drawn after onDraw returns, so they paint over the background and the focus
        // frame.
        super.onDraw(canvas);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Any running animator is cancelled and released before the focus change is handled.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (listener != null) {
            MetroListener current = listener;
        }
        if (gainFocus) {
            // The view is moved to the end of its parent's child list. The root is then laid out
            // and invalidated so the new order takes effect.
            bringToFront();
            getRootView().requestLayout();
            getRootView().invalidate();
            // Walks up through every ancestor that is a View, bringing each to the front within
            // its own parent. The walk stops at the first parent that is not a View, such as the
            // window's root.
            View container = getParent() instanceof View ? (View) getParent() : null;
            while (container != null) {
                container.bringToFront();
                container.invalidate();
                container = container.getParent() instanceof View ? (View) container.getParent() : null;
            }
        }
    }
}
