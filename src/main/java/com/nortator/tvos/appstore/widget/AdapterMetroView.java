/*
 * Draws a focus frame around this RelativeLayout while it or any descendant has focus, and scales
 * the layout up by 1.05 on focus gain and back down on loss. The frame drawable and its outward
 * padding come from styled attributes read in init, with R.drawable.focus as the fallback
 * drawable. Each focused onDraw also queues message 40 on redrawHandler, and onDetachedFromWindow
 * drops every pending message so none is left queued once the view leaves the window.
 */
package com.nortator.tvos.appstore.widget;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.StyleableAttrs;
import com.nortator.tvos.appstore.application.util.AnimationUtil;

@SuppressLint("NewApi")
public class AdapterMetroView extends RelativeLayout {
    /**
     * Built in both constructors before init runs; it receives message 40 from onDraw and is
     * emptied on detach.
     */
    Handler redrawHandler;
    /**
     * The running zoom animation, cancelled in onFocusChanged before a new one starts so a zoom-in
     * and a zoom-out never run at once.
     */
    private AnimatorSet focusAnimator;
    private Drawable focusDrawable;
    private Rect focusBounds;
    private Rect drawingRect;

    private Context context;
    /**
     * Pixels the frame extends past each edge. The 43 is kept only when the view is built without
     * attributes; with attributes it becomes the styled value, or the MetroView.dpToPx result for
     * 18.0f.
     */
    private int focusPadding = 43;
    /**
     * Records whether the last onDraw drew the frame.
     */
    boolean drawingFocus = true;

    public AdapterMetroView(Context context, AttributeSet attrs) {
        super(context, attrs);

        redrawHandler = new RedrawHandler(this);
        init(context, attrs);
    }

    public AdapterMetroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        redrawHandler = new RedrawHandler(this);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // ViewGroups skip onDraw by default, so without this the frame would never be drawn.
        setWillNotDraw(false);
        drawingRect = new Rect();
        focusBounds = new Rect();

        if (attrs != null) {
            // Index 0 of the attribute array is read as the frame drawable and index 1 as the
            // padding; the array is recycled once both are read.
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.textAppearanceAttrs);
            focusDrawable = ta.getDrawable(0);
            focusPadding = ta.getDimensionPixelOffset(1, MetroView.dpToPx(
                    context, 18.0f));


            ta.recycle();
        }

        if (focusDrawable == null) {
            focusDrawable = getResources().getDrawable(R.drawable.focus);
        }

        setChildrenDrawingOrderEnabled(true);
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
    protected void onDetachedFromWindow() {
        redrawHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // hasFocus is also true when a child holds focus, so the frame shows while focus is
        // anywhere inside this layout.
        if (hasFocus() && focusDrawable != null) {
            super.getDrawingRect(drawingRect);
            // Example: a drawing rect of (0, 0, 200, 100) with padding 18 gives bounds (-18, -18,
            // 218, 118). getDrawingRect includes the scroll offset, so the frame follows scrolled
            // content.
            focusBounds.set(drawingRect.left - focusPadding,
                    drawingRect.top - focusPadding,
                    drawingRect.right + focusPadding,
                    drawingRect.bottom + focusPadding);
            focusDrawable.setBounds(focusBounds);
            canvas.save();
            focusDrawable.draw(canvas);
            canvas.restore();
            drawingFocus = true;
            // While the view is focused, a draw queues message 40 on redrawHandler 10 ms later
            // unless one is already pending.
            if (!redrawHandler.hasMessages(40)) {
                redrawHandler.sendEmptyMessageDelayed(40, 10);
            }
        } else {
            drawingFocus = false;
        }
        // Children are drawn after onDraw, so they paint over the frame.
        super.onDraw(canvas);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (focusAnimator != null) {
            focusAnimator.cancel();
            focusAnimator = null;
        }
        if (gainFocus) {
            // On focus gain the whole view hierarchy from the root is laid out and redrawn, not
            // just this view.
            getRootView().requestLayout();
            getRootView().invalidate();
            focusAnimator = AnimationUtil.zoomIn(this, 1.05f,
                    new AdapterMetroViewAnimatorListener(this));
        } else {
            focusAnimator = AnimationUtil.zoomOut(this, 1.05f);
        }
    }

}
