package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot list and the film categories from their real intents, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FilmScreensTest {

	static void assertStarted(Class<?> screen, Intent started) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	/** The movie tab's posters, a switch to the dramas, an item's detail; Back from a shortcut goes home on the video tab. */
	@Test
	public void hotListSwitchesTabsOpensAFilmAndBackFromAShortcutGoesHome() throws Exception {
		final FilmHotListActivity hot = Robolectric.buildActivity(FilmHotListActivity.class).setup().get();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the first poster takes the focus once the list is shown
				return hot.adapter != null && hot.recyclerView.getChildCount() == 4 && hot.recyclerView.getChildAt(0).isFocused();
			}
		});
		hot.findViewById(R.id.rl_tab_tvdrama).requestFocus();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the rows are bound again (a tile's tag is its film) once the switch has refreshed the list
				return hot.selectedTab == 2 && hot.recyclerView.getChildCount() == 2
						&& hot.recyclerView.getChildAt(1).getTag() == hot.tvDramaList.get(1);
			}
		});
		Host.clickItem(hot.recyclerView, 1, R.id.rl_film_hotlist_item);
		Intent detail = shadowOf(hot).getNextStartedActivity();
		assertStarted(DetailFilmActivity.class, detail);
		assertEquals(String.valueOf(hot.tvDramaList.get(1).getId()), detail.getStringExtra("filmId"));

		hot.onBackPressed();
		Intent home = shadowOf(hot).getNextStartedActivity();
		assertStarted(MainActivity.class, home);
		assertEquals(2, home.getIntExtra("index", -1));

		// opened from the video tab, Back just closes it
		Intent fromStore = new Intent(hot, FilmHotListActivity.class).putExtra("from", "store");
		FilmHotListActivity again = Robolectric.buildActivity(FilmHotListActivity.class, fromStore).setup().get();
		again.onBackPressed();
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	/** The categories, the first one's films page by page until the last page, an item's detail; Back from a shortcut goes home. */
	@Test
	public void filmCategoriesPageToTheLastPageAndOpenAFilm() throws Exception {
		JsonObject paging = StandInServer.store().catalogue().getAsJsonObject("paging");
		int perPage = paging.get("films").getAsInt();
		paging.addProperty("films", 3); // the 4 films of 电影 then take two pages
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmCategoryActivity.class).putExtra("from", "store");
			final FilmCategoryActivity grid = Robolectric.buildActivity(FilmCategoryActivity.class, intent).setup().get();
			Host.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return grid.categoryLayout.getChildCount() == 4 && grid.filmList != null && grid.filmList.size() == 4;
				}
			});
			assertEquals("电影", grid.currentCategoryName);
			assertEquals(2, grid.currentPage);
			assertEquals(2, grid.totalPages);
			// the last page bound, the load-more cell asks for no third page
			grid.onComplete();
			assertEquals(2, grid.currentPage);

			Host.clickItem(grid.recyclerView, 3, R.id.rel_item_film);
			Intent detail = shadowOf(grid).getNextStartedActivity();
			assertStarted(DetailFilmActivity.class, detail);
			assertEquals(String.valueOf(grid.filmList.get(3).getId()), detail.getStringExtra("filmId"));
		} finally {
			paging.addProperty("films", perPage);
		}
		// opened from a shortcut (no "from"), Back goes home on the video tab
		FilmCategoryActivity shortcut = Robolectric.buildActivity(FilmCategoryActivity.class).setup().get();
		shortcut.onBackPressed();
		Intent home = shadowOf(shortcut).getNextStartedActivity();
		assertStarted(MainActivity.class, home);
		assertEquals(2, home.getIntExtra("index", -1));
	}
}
