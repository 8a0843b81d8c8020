/*
 * Checks home's good tab (FineFragment, tab 0) once its catalogue data is bound: its focus paths,
 * a left-slot click, and the rotate broadcast that toggles focusEnabled. The dispatch test
 * overwrites a slot's type and model fields, with models parsed from JSON by slot, then clicks the
 * slot view and reads which screen opens. That works only because the click handler reads those
 * fields when clicked. Further tests build AllCategoryActivity, checking its D-pad chain and the
 * category OK opens, and AdActivity, whose Back key steps through WebView history before
 * finishing.
 */
package com.nortator.tvos.appstore.appmodule.good;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.app.NewArrivalActivity;
import com.nortator.tvos.appstore.appmodule.category.AppCategoryActivity;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;
import com.nortator.tvos.appstore.appmodule.installnece.InstallNecessaryAssortActivity;
import com.nortator.tvos.appstore.appmodule.lottery.LotteryCenterActivity;
import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppModel;
import com.nortator.tvos.appstore.appmodule.setting.AccelerateActivity;
import com.nortator.tvos.appstore.appmodule.singleapp.SingleAppActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The good tab (tab 0 of home) and the screens its slots open: all categories, the ad page, the single-app page. */
@RunWith(RobolectricTestRunner.class)
public class GoodTabTest {

	/**
	 * leftModel1 and movieRank1 being non-null marks the tab's data as bound.
	 */
	static FineFragment loadedGoodTab() throws Exception {
		final FineFragment tab = Host.homeTab(0, FineFragment.class);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tab.leftModel1 != null && tab.movieRank1 != null;
			}
		});
		return tab;
	}

	@Test
	@Config(qualifiers = "w960dp-h540dp-land-mdpi")
	public void goodTabShowsTheQualityPayloadAndOpensASlot() throws Exception {
		FineFragment tab = loadedGoodTab();
		// catalogue "quality": left slot 1 rotates through three apps, the film rank card starts with the most watched movie
		assertEquals("app", tab.leftType1);
		assertEquals("穿越星系", tab.movieRank1.getName());
		// the remote reaches the ad slot (bottom-app row under the film tabs) and the must-have card 3 (above the rank card)
		assertEquals(R.id.rl_bottom_app_3, tab.getView().findViewById(R.id.rl_bottom_app_2).focusSearch(android.view.View.FOCUS_RIGHT).getId());
		assertEquals(R.id.rl_card_3, tab.getView().findViewById(R.id.rl_one).focusSearch(android.view.View.FOCUS_UP).getId());
		tab.getView().findViewById(R.id.rl_left_1).performClick();
		Intent detail = shadowOf(tab.getActivity()).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		// Left slot 1 rotates, so the opened package may be any of the three; the message shows
		// the actual value on failure.
		assertTrue(detail.getStringExtra("pkg"), Arrays.asList("com.example.tv.moviebox", "com.example.tv.live", "com.example.tv.cleaner")
				.contains(detail.getStringExtra("pkg")));
		assertEquals("from_good_left_tj_u_1", detail.getStringExtra("from"));

		// the rotate broadcast stops and restarts the flips
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(tab.getActivity());
		// Sent through LocalBroadcastManager, with the main looper idled afterwards so the
		// receiver runs before focusEnabled is read.
		lbm.sendBroadcast(new Intent("com.nortator.tvos.appstore.finefragment.rotate").putExtra("canRotate", false));
		ShadowLooper.idleMainLooper();
		assertFalse(tab.focusEnabled);
		lbm.sendBroadcast(new Intent("com.nortator.tvos.appstore.finefragment.rotate").putExtra("canRotate", true));
		ShadowLooper.idleMainLooper();
		assertTrue(tab.focusEnabled);
	}

	/**
	 * Wraps the JSON as the "detail" member of a GoodFocusAppModel; for example {"pkg":"p.app"} is
	 * parsed as {"detail":{"pkg":"p.app"}}.
	 */
	static GoodFocusAppModel slot(String detailJson) {
		return new Gson().fromJson("{\"detail\":" + detailJson + "}", GoodFocusAppModel.class);
	}

	/**
	 * Sets the slot's type and model before the click, so dispatch follows these values, and
	 * returns the started intent or null.
	 */
	static Intent clickLeft1(FineFragment tab, String type, String detailJson) {
		tab.leftType1 = type;
		tab.leftModel1 = slot(detailJson);
		tab.getView().findViewById(R.id.rl_left_1).performClick();
		return shadowOf(tab.getActivity()).getNextStartedActivity();
	}

	@Test
	public void slotsDispatchByTypeAndNativeId() throws Exception {
		FineFragment tab = loadedGoodTab();
		// Clears intents left from loading so each later read sees only the latest click's intent.
		shadowOf(tab.getActivity()).clearNextStartedActivities();
		Intent app = clickLeft1(tab, "app", "{\"pkg\":\"p.app\",\"bgImg\":\"bg\"}");
		assertEquals(DetailActivity.class.getName(), app.getComponent().getClassName());
		assertEquals("p.app", app.getStringExtra("pkg"));
		assertEquals("bg", app.getStringExtra("bgImg"));
		assertEquals("s3", clickLeft1(tab, "sub", "{\"subjectId\":\"s3\"}").getStringExtra("subjectId"));
		Intent ad = clickLeft1(tab, "ad", "{\"adUrl\":\"http://127.0.0.1/ad\"}");
		assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://127.0.0.1/ad", ad.getStringExtra("adUrl"));
		// Native ids 1 to 6 map in this order: id 1 opens LotteryCenterActivity and id 6 opens
		// AllCategoryActivity.
		Class<?>[] natives = {LotteryCenterActivity.class, SubjectActivity.class, InstallNecessaryAssortActivity.class,
				AccelerateActivity.class, NewArrivalActivity.class, AllCategoryActivity.class};
		for (int id = 1; id <= natives.length; id++) {
			assertEquals(natives[id - 1].getName(), clickLeft1(tab, "native", "{\"nobjectID\":\"" + id + "\"}").getComponent().getClassName());
		}
		// Native id 9 lies outside 1 to 6 and type "video" has no branch, so neither click starts
		// anything.
		assertNull(clickLeft1(tab, "native", "{\"nobjectID\":\"9\"}"));
		assertNull(clickLeft1(tab, "video", "{\"pkg\":\"p.app\"}"));

		tab.bigType1 = "singleapp";
		tab.bigModel1 = slot("{\"pkg\":\"p.single\"}");
		tab.getView().findViewById(R.id.rl_big_1).performClick();
		Intent single = shadowOf(tab.getActivity()).getNextStartedActivity();
		assertEquals(SingleAppActivity.class.getName(), single.getComponent().getClassName());
		assertEquals("p.single", single.getStringExtra("pkg"));

		// The numeric mediaId 105 reaches DetailFilmActivity as the string "105" under filmId,
		// with mediaName passed as filmvName.
		tab.filmType1 = "media";
		tab.filmModel1 = slot("{\"mediaId\":105,\"mediaName\":\"古城少年\"}");
		tab.getView().findViewById(R.id.rl_bottom_1).performClick();
		Intent film = shadowOf(tab.getActivity()).getNextStartedActivity();
		assertEquals(DetailFilmActivity.class.getName(), film.getComponent().getClassName());
		assertEquals("105", film.getStringExtra("filmId"));
		assertEquals("古城少年", film.getStringExtra("filmvName"));
		// The earlier "sub" click checked only the subjectId extra; this one checks the screen it
		// opens.
		assertEquals(SubjectDetailActivity.class.getName(), clickLeft1(tab, "sub", "{\"subjectId\":\"s1\"}").getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w960dp-h540dp-land-mdpi")
	public void allCategoriesShowTheCatalogueAndOpenACategory() throws Exception {
		final AllCategoryActivity screen = Robolectric.buildActivity(AllCategoryActivity.class).setup().get();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// gameCategory3 is awaited as the last category to be bound.
				return screen.gameCategory3 != null;
			}
		});
		assertEquals("全部应用", screen.appCategory1.getCateName());
		assertEquals("动作冒险", screen.gameCategory3.getCateName());
		// the remote: Right walks each row's three tiles into its list, Down leads from the apps' row to the games', OK opens
		Host.waitFor(() -> ((ViewGroup) screen.findViewById(R.id.recyclerview_category_game)).getChildCount() == 2);
		int[] rows = {R.id.rl_category_app_big1, R.id.rl_category_app_big2, R.id.rl_category_app_big3, R.id.recyclerview_category_app,
				R.id.rl_category_game_big1, R.id.rl_category_game_big2, R.id.rl_category_game_big3, R.id.recyclerview_category_game};
		// The step is 1 except after i == 2, where it jumps to 4, so i runs 0, 1, 2, 4, 5, 6. The
		// app list at index 3 leads nowhere to its right, and i == 6 checks the last pair, rows[6]
		// to rows[7].
		for (int i = 0; i < 7; i += i == 2 ? 2 : 1) {
			View next = screen.findViewById(rows[i]).focusSearch(View.FOCUS_RIGHT), target = screen.findViewById(rows[i + 1]);
			// Right may land on an item inside a RecyclerView, so reaching its parent counts as
			// reaching the list.
			assertTrue(next == target || next.getParent() == target);
		}
		assertSame(screen.findViewById(rows[4]), screen.findViewById(rows[0]).focusSearch(View.FOCUS_DOWN));
		// Focuses the list item found right of the third game tile; the DPAD_CENTER down-up pair
		// then acts as OK on it.
		screen.findViewById(rows[6]).focusSearch(View.FOCUS_RIGHT).requestFocus();
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals("棋牌桌游", shadowOf(screen).getNextStartedActivity().getStringExtra("subCatgName"));
		screen.findViewById(R.id.rl_category_game_big3).performClick();
		Intent grid = shadowOf(screen).getNextStartedActivity();
		assertEquals(AppCategoryActivity.class.getName(), grid.getComponent().getClassName());
		assertEquals("游戏", grid.getStringExtra("catgName"));
		assertEquals("动作冒险", grid.getStringExtra("subCatgName"));
		assertEquals("from_all_category", grid.getStringExtra("from"));
	}

	@Test
	public void adPageShowsItsUrlAndBackWalksTheHistory() throws Exception {
		// The server base is read from the app's preferences so the ad URL points at the same
		// host.
		String base = RuntimeEnvironment.getApplication().getSharedPreferences("DUOLESTORE_SP", 0).getString("basic_service", null);
		Intent intent = new Intent().putExtra("adUrl", base + "/img/ad-winter.png");
		AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		android.webkit.WebView web = (android.webkit.WebView) ad.findViewById(R.id.webview);
		assertEquals(base + "/img/ad-winter.png", shadowOf(web).getLastLoadedUrl());
		// the page leads on to a second one (the web content navigates)
		shadowOf(web).pushEntryToHistory(base + "/img/ad-winter.png");
		shadowOf(web).pushEntryToHistory(base + "/img/ad-spring.png");
		assertTrue(ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(ad.isFinishing());
		// The second Back is not consumed and the activity finishes.
		assertFalse(ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ad.isFinishing());
	}
}
