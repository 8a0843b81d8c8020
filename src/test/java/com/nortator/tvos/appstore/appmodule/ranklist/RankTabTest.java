/*
 * Robolectric tests of the rank screens, run at a 960x540 landscape mdpi configuration. The first
 * opens home tab 1 as a RankFragment, waits for its three lists, and checks the items and the
 * intents started by an item and by the games "more" tile. The second sets the static
 * ChannelUtil.channel to "HaiMeiDi2", so the same tab becomes an AppRankFragment, and restores the
 * old value in finally. The third opens the full list for category 3 and checks that results are
 * cached in dataCache under keys of the form category+rankType+sort. It then stops the server, so
 * a list shown afterwards can only come from that cache.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.Intent;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.ChannelUtil;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListAppModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rank tab (tab 1 of home), its HaiMeiDi2 variant, and the full rank list with its cache. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class RankTabTest {

	/**
	 * Packages a video rank entry may have; entries are checked for membership only, not order.
	 */
	static final List<String> VIDEO_APPS = Arrays.asList("com.example.tv.moviebox", "com.example.tv.cinema",
			"com.example.tv.drama", "com.example.tv.live", "com.example.tv.sports");
	/**
	 * Packages a game rank entry may have.
	 */
	static final List<String> GAMES = Arrays.asList("com.example.tv.snake", "com.example.tv.puzzle", "com.example.tv.sudoku",
			"com.example.tv.racing", "com.example.tv.adventure", "com.example.tv.shooter", "com.example.tv.landlord",
			"com.example.tv.chess", "com.example.tv.mahjong", "com.example.tv.go");

	@Test
	public void rankTabShowsThreeTopFiveListsAndOpensAnItemAndMore() throws Exception {
		final RankFragment tab = Host.homeTab(1, RankFragment.class);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tab.videoRanks != null && tab.appRanks != null && tab.gameRanks != null;
			}
		});
		// The video list holds exactly five entries; the game list's length is not asserted.
		assertEquals(5, tab.videoRanks.size());
		for (RankListAppModel m : tab.videoRanks) assertTrue(m.getPkg(), VIDEO_APPS.contains(m.getPkg()));
		for (RankListAppModel m : tab.gameRanks) assertTrue(m.getPkg(), GAMES.contains(m.getPkg()));
		tab.getView().findViewById(R.id.rl_app_1).performClick();
		Intent detail = shadowOf(tab.getActivity()).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		// The first app tile opens the detail page of appRanks' first entry, tagged with its
		// source "from_app_rank_1".
		assertEquals(tab.appRanks.get(0).getPkg(), detail.getStringExtra("pkg"));
		assertEquals("from_app_rank_1", detail.getStringExtra("from"));
		tab.getView().findViewById(R.id.rl_game_more).performClick();
		Intent more = shadowOf(tab.getActivity()).getNextStartedActivity();
		assertEquals(AppRankActivity.class.getName(), more.getComponent().getClassName());
		// The games "more" tile passes category 3; getIntExtra falls back to 0, so a missing extra
		// fails the check.
		assertEquals(3, more.getIntExtra("category", 0));
	}

	@Test
	public void channelHaiMeiDi2GetsThePagedRankFragment() throws Exception {
		String channel = ChannelUtil.channel;
		// ChannelUtil.channel is static and outlives this test, so the old value is saved first
		// and restored in finally, even when an assertion fails.
		ChannelUtil.channel = "HaiMeiDi2";
		try {
			final AppRankFragment tab = Host.homeTab(1, AppRankFragment.class);
			Host.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return tab.helperThr != null;
				}
			});
			// The wait covers helperThr, but the count checked is helperOne's, which must hold 10
			// items.
			assertEquals(10, tab.helperOne.getCount());
		} finally {
			ChannelUtil.channel = channel;
		}
	}

	@Test
	public void fullListIsCachedPerCategoryRankTypeAndSort() throws Exception {
		final AppRankActivity list = Robolectric.buildActivity(AppRankActivity.class,
				new Intent().putExtra("category", 3)).setup().get();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.adapter != null;
			}
		});
		assertEquals(list.getString(R.string.game_rank), ((TextView) list.findViewById(R.id.backbutton_title)).getText().toString());
		// The list shown first is cached under "3+3+1"; assertSame proves dataList is that same
		// object, not a copy.
		final List<RankListAppModel> soaring = list.dataCache.get("3+3+1");
		assertSame(soaring, list.dataList);
		// Focusing the hot tab loads another list, cached under "3+2+2".
		list.findViewById(R.id.hotrankRL).requestFocus();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.dataCache.containsKey("3+2+2");
			}
		});
		// hot games of the last week: only the snake game was updated within 7 days of the newest update
		assertEquals("com.example.tv.snake", list.dataList.get(0).getPkg());
		assertEquals(1, list.dataList.size());

		// back on the soaring tab the cached list is shown: no request (the server is down)
		StandInServer.stop();
		// With the server stopped, returning to the soaring tab can only succeed by showing the
		// list cached under "3+3+1".
		list.findViewById(R.id.soarrankRL).requestFocus();
		// Reference equality plus a matching adapter count shows the cached object itself is back
		// on screen.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.dataList == soaring && list.adapter.getItemCount() == soaring.size();
			}
		});
		// The detail intent for row 0 must carry the package of the cached list's first entry and
		// the source "from_rank_list".
		Host.clickItem(list.recyclerView, 0, R.id.rel_rank_item);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(soaring.get(0).getPkg(), detail.getStringExtra("pkg"));
		assertEquals("from_rank_list", detail.getStringExtra("from"));
	}
}
