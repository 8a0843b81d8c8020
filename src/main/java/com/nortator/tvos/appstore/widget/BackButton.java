/*
 * Holds a title for a back control and writes it into the child with id backbutton_title. That
 * child is looked up on the first measure, so a title set earlier is kept in the field and applied
 * then.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;

/**
 * 全局返回按钮
 *
 */
public class BackButton extends LinearLayout {

	private TextView titleView;
	private String title;

	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public final void setTitleResource(int titleId) {
		String title = getContext().getString(titleId);
		if (titleView != null) {
			titleView.setText(title);
		}
		this.title = title;
		requestLayout();
	}

	public final void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
		this.title = title;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children of an inflated layout are not yet added when the constructor runs, hence the
		// lookup here; if the child is absent, the lookup is retried on each measure.
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.backbutton_title);
			setTitle(title);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
