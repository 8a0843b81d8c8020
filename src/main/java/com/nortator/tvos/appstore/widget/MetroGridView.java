/*
 * Places adapter views on a fixed grid inside a RelativeLayout by giving each child explicit left
 * and top margins. Column count, cell size and spacing come from styled attributes read at
 * construction. setAdapter builds the children and records them in childViews, which getItemView
 * reads.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

public class MetroGridView extends RelativeLayout {

	private BaseAdapter mAdapter;
	private int mColumns;
	private int mItemWidth;
	private int mItemHeight;
	private int mVerticalSpacing;
	private int mHorizontalSpacing;
	private Context mContext;

	private List<View> childViews = new ArrayList<View>();

	public MetroGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initAttributes(context, attrs);
	}

	public MetroGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		if (null != attrs) {
			TypedArray t = context.obtainStyledAttributes(attrs, StyleableAttrs.progressAttrs);
			mColumns = t.getInt(0, 1);
			mItemWidth = t.getDimensionPixelSize(1, 400);
			mItemHeight = t.getDimensionPixelSize(2, 400);
			mVerticalSpacing = t.getDimensionPixelSize(3, 0);
			mHorizontalSpacing = t.getDimensionPixelSize(4, 0);
			t.recycle();
		}
	}

	public final View getItemView(int positon) {
		// Positions past the end return the last view; an empty list returns null.
		if (childViews.size() > 0) {
			if (positon > childViews.size() - 1) {
				return childViews.get(childViews.size() - 1);
			} else {
				return childViews.get(positon);
			}
		} else {
			return null;
		}
	}

	public final void setAdapter(BaseAdapter adapter) {
		this.mAdapter = adapter;
		// The loop starts at the current child count, so positions already present are skipped and
		// a repeat call only appends new ones.
		for (int i = getChildCount(); i < mAdapter.getCount(); i++) {

			final View child = mAdapter.getView(i, null, null);
			RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(mItemWidth, mItemHeight);

			// Example: with 3 columns, 400 px cells, 20 px horizontal and 10 px vertical spacing,
			// position 4 is column 1, row 1, placed at left 420 and top 410.
			childParams.leftMargin = (i % mColumns) * (mItemWidth + mHorizontalSpacing);
			childParams.topMargin = (i / mColumns) * (mItemHeight + mVerticalSpacing);
			child.setLayoutParams(childParams);

			// The last item's down-focus target is set to its own id.
			if (i == mAdapter.getCount() - 1) {
				child.setNextFocusDownId(child.getId());
			}
			addView(child, i);
			childViews.add(child);

		}

	}
}
