/*
 * Checks the home apps tab (FindAppFragment, obtained with Host.homeTab at index 3) and
 * NewArrivalActivity at a 960x540 landscape layout. Each slot on the tab is clicked, and the
 * target class and extras of the resulting intent are compared with the catalogue's app data. The
 * new-arrivals screen is checked for its combined list, its video list, and the detail intent its
 * grid opens.
 */
package com.nortator.tvos.appstore.appmodule.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.category.AppCategoryActivity;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.good.AdActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The apps tab (tab 3 of home) and new arrivals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppsTabTest {

	/**
	 * Clicks a view of the tab by id and takes the next started activity from the hosting
	 * activity, so each call consumes one intent.
	 */
	static Intent click(FindAppFragment tab, int id) {
		tab.getView().findViewById(id).performClick();
		return shadowOf(tab.getActivity()).getNextStartedActivity();
	}

	@Test
	public void appsTabSlotsOpenTheirScreens() throws Exception {
		final FindAppFragment tab = Host.homeTab(3, FindAppFragment.class);
		// Both fields are set only once the tab has bound its data, so the clicks wait for them.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tab.focusApp5 != null && tab.focusApp8 != null;
			}
		});
		// catalogue "app": Function native 5, native 6; BigRecommend app, sub, ad; Recommend three apps
		assertEquals(NewArrivalActivity.class.getName(), click(tab, R.id.rl_app_left_1).getComponent().getClassName());
		Intent category = click(tab, R.id.rl_app_left_2);
		assertEquals(AppCategoryActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("应用", category.getStringExtra("catgName"));
		assertEquals("更多", category.getStringExtra("subCatgName"));
		Intent detail = click(tab, R.id.rl_app_adimage_1);
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.example.tv.cleaner", detail.getStringExtra("pkg"));
		Intent subject = click(tab, R.id.rl_app_adimage_2);
		assertEquals(SubjectDetailActivity.class.getName(), subject.getComponent().getClassName());
		assertEquals("s3", subject.getStringExtra("subjectId"));
		assertEquals(AdActivity.class.getName(), click(tab, R.id.rl_app_adimage_3).getComponent().getClassName());
		assertEquals("com.example.tv.english", click(tab, R.id.rl_hotapp_3).getStringExtra("pkg"));
	}

	@Test
	public void newArrivalsListTheLatestAppsAndVideos() throws Exception {
		final NewArrivalActivity screen = Robolectric.buildActivity(NewArrivalActivity.class).setup().get();
		final RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyclerview_data);
		// Waits for the adapter, which is set once the lists are ready, before reading allList or
		// videoList.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.adapter != null;
			}
		});
		assertEquals(screen.getString(R.string.new_arrival), ((TextView) screen.findViewById(R.id.backbutton_title)).getText().toString());
		// all = the 14 apps (newest first), then the 5 video apps
		assertEquals("com.example.tv.cleaner", screen.allList.get(0).pkg);
		// Filler entries flagged isFalseData are left out of the count, so 14 apps plus 5 video
		// apps give 19.
		assertEquals(19, screen.allList.size() - countFalse(screen));
		screen.findViewById(R.id.rel_newarrival_video).requestFocus();
		// Focusing the video tab switches the grid to videoList, so the adapter's count matches
		// that list.
		assertEquals(screen.videoList.size(), screen.adapter.getItemCount());
		assertEquals("com.example.tv.moviebox", screen.videoList.get(0).pkg);
		// Clicking the first grid item opens the first video app, and the detail page is told it
		// came from a category listing.
		Host.clickItem(grid, 0, R.id.rel_item_newarrival);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.example.tv.moviebox", detail.getStringExtra("pkg"));
		assertEquals("from_category", detail.getStringExtra("from"));
	}

	/**
	 * Counts the filler entries in allList that are marked isFalseData; the model class is written
	 * in full because it is not imported.
	 */
	static int countFalse(NewArrivalActivity screen) {
		int n = 0;
		for (com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel m : screen.allList) if (m.isFalseData) n++;
		return n;
	}
}
