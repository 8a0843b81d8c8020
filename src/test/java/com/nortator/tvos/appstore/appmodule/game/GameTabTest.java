/*
 * Opens home's games tab through Host and waits for its banners and both slot focus groups to be
 * bound, then clicks views and reads the intents they start. One test checks that four slots open
 * the tag, category, subject and app detail screens with the right extras. The other follows the
 * banner carousel as it pages on its timer and by the D-pad. It checks that the name label and the
 * big banner's target both follow bannerCurrentIndex.
 */
package com.nortator.tvos.appstore.appmodule.game;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.category.AppCategoryActivity;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.tag.TagAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The games tab (tab 4 of home): its banner carousel and slots. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class GameTabTest {

	/**
	 * Clicks a view of the tab and returns the next intent its activity started, or null if the
	 * click started none.
	 */
	static Intent click(GameFragment tab, int id) {
		tab.getView().findViewById(id).performClick();
		return shadowOf(tab.getActivity()).getNextStartedActivity();
	}

	static GameFragment loadedGamesTab() throws Exception {
		final GameFragment tab = Host.homeTab(4, GameFragment.class);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The tab counts as loaded once bannerViews and both focus fields are non-null.
				return tab.bannerViews != null && tab.hot3Focus != null && tab.right4Focus != null;
			}
		});
		return tab;
	}

	@Test
	public void gamesTabSlotsOpenTheirScreens() throws Exception {
		GameFragment tab = loadedGamesTab();
		Intent tag = click(tab, R.id.rl_game_right_2);
		assertEquals(TagAppActivity.class.getName(), tag.getComponent().getClassName());
		assertEquals("手柄", tag.getStringExtra("title"));
		Intent category = click(tab, R.id.rl_hotgame_2);
		assertEquals(AppCategoryActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("游戏", category.getStringExtra("catgName"));
		assertEquals("更多", category.getStringExtra("subCatgName"));
		assertEquals("s2", click(tab, R.id.rl_game_right_3).getStringExtra("subjectId"));
		assertEquals("com.example.tv.landlord", click(tab, R.id.rl_hotgame_3).getStringExtra("pkg"));
	}

	@Test
	public void carouselPagesByItselfAndByTheDpadAndTheBannerOpensTheShownGame() throws Exception {
		GameFragment tab = loadedGamesTab();
		TextView name = (TextView) tab.getView().findViewById(R.id.tv_app_name);
		ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewpager_game);
		assertEquals(3, tab.bannerViews.length);
		String[] names = {"勇者冒险", "极速赛车", "贪吃蛇"};
		String[] pkgs = {"com.example.tv.adventure", "com.example.tv.racing", "com.example.tv.snake"};
		// The start page is read from the tab rather than assumed to be 0.
		int shown = tab.bannerCurrentIndex;
		assertEquals(names[shown], name.getText().toString());
		// the carousel moves on by itself after its interval, and wraps past the last page
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		shown = (shown + 1) % 3;
		assertEquals(shown, tab.bannerCurrentIndex);
		assertEquals(names[shown], name.getText().toString());
		Intent detail = click(tab, R.id.rl_game_big);
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(pkgs[shown], detail.getStringExtra("pkg"));
		assertEquals("from_games_tj_u_1", detail.getStringExtra("from"));
		// D-pad right pages on, left back
		pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, shown == 2 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT));
		// One idle second lets the pager finish its scroll and update the index and label.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		shown = shown == 2 ? 1 : shown + 1;
		assertEquals(shown, tab.bannerCurrentIndex);
		assertEquals(names[shown], name.getText().toString());
	}
}
