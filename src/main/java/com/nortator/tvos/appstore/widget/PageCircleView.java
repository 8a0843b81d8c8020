/*
 * Draws one 9 px dot per page in a vertical column centered in the view, 12 px apart, using a
 * separate bitmap for the current page; each setter triggers a redraw.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nortator.tvos.appstore.R;

public class PageCircleView extends View {
	private String tag="PageCircleView";
	/**
	 * -1 means no dot is highlighted until setCurrentPage is called.
	 */
	private int currentPage = -1;
	private int pageCount = 0;

	public PageCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		invalidate();
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.BLACK);
		Rect r = new Rect();
		
		getDrawingRect(r);
		
		int l = (r.width() - 9) / 2;

		// 所有圆点纵向居中排列
		int t = (r.height() - (9 * pageCount + 12 * (pageCount - 1))) / 2  ;
	

		for (int i = 0; i < pageCount; i++) {

			int resid = R.drawable.page;
			if (i == currentPage)
				resid = R.drawable.page_now;

			Rect r2 = new Rect();
			r2.left = l;
			r2.top = t;
			r2.right = l + 9;
			r2.bottom = t + 9;

			canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(),
					resid), null, r2, p);

			t += 9 + 12;
		}
	}
	
}
