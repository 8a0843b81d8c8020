/*
 * Builds a VerticalCustomRecyclerView on a 4-column CustomGridLayoutManager with ten 100×100 cells
 * in a 400 px wide frame, then tests its focus search and key handling. The rows hold positions
 * 0–3, 4–7 and 8–9. At height 400 every row is laid out. At height 200 only positions 0–7 are,
 * which lets the tests check scrolling toward cell 9.
 */
package com.nortator.tvos.appstore.widget.recyclerview;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Focus and key rules of the store's lists: a 4-column grid of 10 cells, 100 px each. */
@RunWith(RobolectricTestRunner.class)
public class CustomRecyclerViewTest {

	/**
	 * The main looper is idled at the end so layout has run and findViewByPosition finds the
	 * laid-out cells.
	 */
	private VerticalCustomRecyclerView list(int height) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VerticalCustomRecyclerView list = new VerticalCustomRecyclerView(activity);
		list.setLayoutManager(new CustomGridLayoutManager(activity, 4, RecyclerView.VERTICAL));
		list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View cell = new View(parent.getContext());
				cell.setFocusable(true);
				cell.setFocusableInTouchMode(true);
				cell.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
				return new RecyclerView.ViewHolder(cell) {
				};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			}

			@Override
			public int getItemCount() {
				return 10;
			}
		});
		FrameLayout root = new FrameLayout(activity);
		root.addView(list, new FrameLayout.LayoutParams(400, height));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static View cell(RecyclerView list, int position) {
		// Returns null for a position that is not currently laid out.
		return list.getLayoutManager().findViewByPosition(position);
	}

	@Test
	public void arrowKeysMoveByCellAndStayInsideAtTheEnds() {
		VerticalCustomRecyclerView list = list(400);
		// Down from 1 moves a full row of 4 to 5; right from 1 moves to 2.
		assertSame(cell(list, 5), list.focusSearch(cell(list, 1), View.FOCUS_DOWN));
		assertSame(cell(list, 2), list.focusSearch(cell(list, 1), View.FOCUS_RIGHT));
		// The short last row: down from a column it lacks lands on its last cell.
		assertSame(cell(list, 9), list.focusSearch(cell(list, 6), View.FOCUS_DOWN));
		// Along the scroll axis the ends keep the focus; across it the focus may leave.
		assertSame(cell(list, 9), list.focusSearch(cell(list, 9), View.FOCUS_DOWN));
		// 1 is in the top row, so searching up keeps the focus on 1 instead of returning null.
		assertSame(cell(list, 1), list.focusSearch(cell(list, 1), View.FOCUS_UP));
		// 4 opens a row and 3 closes one, so these are edges across the scroll axis, and the list
		// offers no target.
		assertNull(list.focusSearch(cell(list, 4), View.FOCUS_LEFT));
		assertNull(list.focusSearch(cell(list, 3), View.FOCUS_RIGHT));
	}

	@Test
	public void aCellOffScreenIsScrolledInWhileTheFocusWaits() {
		// At 200 px tall only rows 0 and 1 fit, so 9 has no view yet.
		VerticalCustomRecyclerView list = list(200);
		View five = cell(list, 5);
		assertNull(cell(list, 9));
		// Down from 5 needs cell 9, which is not laid out, so the search returns 5 itself while
		// the list scrolls.
		assertSame(five, list.focusSearch(five, View.FOCUS_DOWN));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cell(list, 9) != null);
		// After the scroll, 9 is laid out, and down from 5 (column 1) reaches it as 5 + 4.
		assertSame(cell(list, 9), list.focusSearch(cell(list, 5), View.FOCUS_DOWN));
	}

	@Test
	public void keysAlongTheListAreSwallowedWhileItScrolls() {
		VerticalCustomRecyclerView list = list(200);
		cell(list, 1).requestFocus();
		// No idle follows, so the list is still settling when the keys are dispatched.
		list.smoothScrollBy(0, 100);
		assertEquals(RecyclerView.SCROLL_STATE_SETTLING, list.getScrollState());
		// A key along the vertical axis is consumed while the list scrolls, so dispatchKeyEvent
		// returns true.
		assertTrue(list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
		// Across the list the key goes on as usual (to the focus search of the window).
		assertFalse(list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
	}
}
