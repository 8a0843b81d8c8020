package com.nortator.tvos.appstore.appmodule.lottery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * One reel of the slot machine: shows the current item of its adapter. scroll() spins it by a
 * number of items over a time (a negative count moves to higher items) and may be called from any
 * thread; setCurrentItem() places it at once and ends a spin that is still running.
 */
public class WheelView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final TextView itemView;
    private WheelAdapter viewAdapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    private ValueAnimator spin;
    private int spun;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemView = new TextView(context);
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextColor(0xFF4E342E);
        itemView.setTextSize(18);
        addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewAdapter(WheelAdapter adapter) {
        viewAdapter = adapter;
        showItem();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (spin != null) {
            ValueAnimator running = spin;
            spin = null;
            running.cancel();
            moveTo(index);
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        } else {
            moveTo(index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void scroll(final int itemsToScroll, final int time) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                startSpin(itemsToScroll, time);
            }
        });
    }

    private void startSpin(int itemsToScroll, int time) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        boolean started = spin == null;
        if (spin != null) {
            ValueAnimator running = spin;
            spin = null;
            running.cancel();
        }
        spun = 0;
        final ValueAnimator animator = ValueAnimator.ofInt(0, itemsToScroll);
        animator.setDuration(time);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (spin != animator) {
                    return;
                }
                int value = (Integer) animation.getAnimatedValue();
                int step = value - spun;
                spun = value;
                if (step != 0) {
                    moveTo(currentItem - step);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (spin != animator) {
                    return;
                }
                spin = null;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        });
        spin = animator;
        if (started) {
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
        animator.start();
    }

    private void moveTo(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (isCyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        showItem();
    }

    private void showItem() {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            itemView.setText(null);
        } else {
            itemView.setText(viewAdapter.getItem(currentItem));
        }
    }
}
