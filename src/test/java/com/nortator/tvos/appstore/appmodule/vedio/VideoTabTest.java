/*
 * Tests the home screen's video tab, reached through Host.homeTab at index 2. videoTab waits until
 * the banner items and the right-banner focus list are loaded. click clears earlier started
 * activities before clicking a view, so Host.next returns the intent that click caused. The first
 * test checks that a film slot opens the film detail with its id and a from tag, and that the
 * three function slots open the topic list, the categories and the hot list, the last two with
 * from set to store. The second installs one package with a launcher activity, then opens the
 * chooser from the first right banner. There, a player that is not installed is downloaded,
 * reported and handed to install, and the installed one is launched.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;
import com.nortator.tvos.appstore.appmodule.vedio.adapter.GoodFocusViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab of the home screen (index 2) and its player chooser, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class VideoTabTest {

	/**
	 * The tab fills these fields only after its data loads, so every caller waits here before
	 * clicking slots.
	 */
	static WatchTvFragment videoTab() throws Exception {
		final WatchTvFragment tab = Host.homeTab(2, WatchTvFragment.class);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tab.filmBanner1Item != null && tab.functionBanner3Item != null && tab.rightBanner1Focuses != null;
			}
		});
		return tab;
	}

	static Intent click(WatchTvFragment tab, int id) throws Exception {
		// Several clicks run in a row on the same home activity, so a leftover intent from an
		// earlier click could otherwise be picked up.
		shadowOf(tab.getActivity()).clearNextStartedActivities();
		tab.getView().findViewById(id).performClick();
		return Host.next();
	}

	@Test
	public void filmSlotsOpenTheDetailAndFunctionSlotsTheFilmScreens() throws Exception {
		WatchTvFragment tab = videoTab();
		Intent detail = click(tab, R.id.rl_films_1);
		assertEquals(DetailFilmActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("filmId"));
		assertEquals("from_video_tj_d_1", detail.getStringExtra("from"));
		assertEquals(FilmSubjectListActivity.class.getName(), click(tab, R.id.rl_films_function1).getComponent().getClassName());
		Intent categories = click(tab, R.id.rl_films_function2);
		assertEquals(FilmCategoryActivity.class.getName(), categories.getComponent().getClassName());
		assertEquals("store", categories.getStringExtra("from"));
		Intent hot = click(tab, R.id.rl_films_function3);
		assertEquals(FilmHotListActivity.class.getName(), hot.getComponent().getClassName());
		assertEquals("store", hot.getStringExtra("from"));
	}

	/** A right banner's chooser: a player not installed downloads and is handed to install, an installed one launches. */
	@Test
	public void chooserDownloadsAPlayerToInstallAndLaunchesAnInstalledOne() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		String installed = "com.example.tv.drama";
		// The package needs both a PackageInfo, so it counts as installed, and a launcher
		// ResolveInfo, so it has a main activity to start.
		PackageInfo info = new PackageInfo();
		info.packageName = installed;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = installed;
		packages.installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = installed;
		launcher.activityInfo.name = installed + ".Main";
		// The resolve info is tied to an ACTION_MAIN, CATEGORY_LAUNCHER intent limited to this
		// package, which is the query a launch intent for the package resolves through.
		packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(installed), launcher);

		WatchTvFragment tab = videoTab();
		Activity home = tab.getActivity();
		tab.getView().findViewById(R.id.rl_right_1).performClick();
		final ChoosePlayerDialog chooser = (ChoosePlayerDialog) ShadowDialog.getLatestDialog();
		assertTrue(chooser.isShowing());
		// The chooser binds its rows after its data arrives, so the test waits for three children
		// before looking up view holders by position.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return chooser.recyclerView.getChildCount() == 3;
			}
		});
		// the installed player is listed last
		final String pkg = ((GoodFocusViewHolder) chooser.recyclerView.findViewHolderForAdapterPosition(0)).appModel.getDetail().getPkg();
		assertEquals("com.example.tv.moviebox", pkg);
		assertEquals(installed, ((GoodFocusViewHolder) chooser.recyclerView.findViewHolderForAdapterPosition(2)).appModel.getDetail().getPkg());

		// The player at index 0 is not installed, so clicking it starts a download. The wait only
		// peeks, which leaves the install intent queued for the next line.
		Host.clickItem(chooser.recyclerView, 0, R.id.rl_item_app);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(app).peekNextStartedActivity();
				return next != null && Intent.ACTION_VIEW.equals(next.getAction());
			}
		});
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The download must have been reported with type 1 for that package; any one matching
		// report in the list is enough.
		boolean reported = false;
		for (Map<String, String> r : StandInServer.store().downloadReports()) {
			reported |= pkg.equals(r.get("pkgName")) && "1".equals(r.get("type"));
		}
		assertTrue(reported);

		// The installed player at index 2 is launched through the home activity, so its intent is
		// read from that activity's started activities.
		Host.clickItem(chooser.recyclerView, 2, R.id.rl_item_app);
		Intent launch = shadowOf(home).getNextStartedActivity();
		assertEquals(installed, launch.getComponent().getPackageName());
	}
}
