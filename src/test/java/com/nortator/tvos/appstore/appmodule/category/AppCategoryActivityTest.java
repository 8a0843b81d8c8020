/*
 * Checks AppCategoryActivity at a 960x540 landscape layout, opened through an intent that carries
 * catgName, subCatgName and from. One test follows the paging to three pages holding 14 apps,
 * walks the sort tabs with the D-pad, and opens an app. The other test opens an empty sub-category
 * from the assistant and checks that Back goes home.
 */
package com.nortator.tvos.appstore.appmodule.category;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category grid: sub-category column, sort tabs, paging by load-more, the empty state, Back from the assistant. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppCategoryActivityTest {

	/**
	 * Builds the screen from the three extras and returns once its adapter is set, which marks the
	 * first page as bound.
	 */
	static AppCategoryActivity open(String catg, String sub, String from) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCategoryActivity.class)
				.putExtra("catgName", catg).putExtra("subCatgName", sub).putExtra("from", from);
		final AppCategoryActivity screen = Robolectric.buildActivity(AppCategoryActivity.class, intent).setup().get();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.adapter != null;
			}
		});
		return screen;
	}

	@Test
	public void gridPagesSortsAndOpensAnApp() throws Exception {
		final AppCategoryActivity screen = open("应用", "更多", null);
		// The 更多 sub-category is shown under the name 全部应用, and that name also prefixes the cache
		// keys checked below.
		assertEquals("全部应用", screen.subCategoryName);
		// 14 apps, 6 a page: the load-more cell fetches pages 2 and 3
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Pages of 6 bring the list to 6, then 12, then 14 items, so the third page
				// completes it.
				return screen.currentPage == 3 && screen.appDetailsList.size() == 14;
			}
		});
		assertEquals("com.example.tv.moviebox", screen.appDetailsList.get(0).pkg);
		// the remote: Up from the sub-category column to search, then Right along the sort tabs, each keeping the
		// focus while its order's pages come in; Down from 评分 enters the grid and OK opens its first app
		Host.press(screen, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(screen.findViewById(R.id.iv_search).isFocused());
		for (int tab : new int[]{R.id.rel_sort_by_default, R.id.rel_sort_by_hot, R.id.rel_sort_by_new, R.id.rel_sort_by_star}) {
			// Keeps the adapter shown before the key press; a different adapter object signals
			// that the tab's order has been loaded.
			final Object shown = screen.adapter;
			Host.press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
			// Each tab reloads three pages of the same 14 apps in its own order.
			Host.waitFor(() -> screen.adapter != shown && screen.currentPage == 3 && screen.appDetailsList.size() == 14);
			// Lets the delayed focus requests from the paging run before the focus is checked.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the paging's delayed focus requests have run
			assertTrue(screen.findViewById(tab).isFocused());
		}
		// Cache keys join the sub-category name and the order, so the hot results and the latest
		// results are kept apart.
		assertTrue(screen.appCache.containsKey("全部应用hot") && screen.appCache.containsKey("全部应用latest"));
		// Under the last tab the first app is cleaner instead of moviebox.
		assertEquals("com.example.tv.cleaner", screen.appDetailsList.get(0).pkg);
		Host.press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
		Host.press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.example.tv.cleaner", detail.getStringExtra("pkg"));
		assertEquals("from_category", detail.getStringExtra("from"));
	}

	@Test
	public void emptyCategoryShowsNoAppsAndBackFromTheAssistantGoesHome() throws Exception {
		AppCategoryActivity screen = open("游戏", "体育竞速", "zhushou");
		assertEquals("体育竞速", screen.subCategoryName);
		assertEquals(0, screen.appDetailsList.size());
		// The row counter stays empty when the list has no apps.
		assertEquals("", ((TextView) screen.findViewById(R.id.tv_current_row)).getText().toString());
		// Back is delivered straight to onKeyDown; with from set to zhushou it opens MainActivity
		// and finishes the screen.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
