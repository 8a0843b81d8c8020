/*
 * Robolectric tests of the search screen. open() starts SearchActivity with the home screen's
 * "from" value, takes the SearchFragment from search_container, and waits until both the hot-word
 * and everyone lists are loaded. The keypad is driven by clicking key views by id. awaitApps waits
 * until the fragment's app and game results, reduced to names by names(), match the expected lists
 * and no search is pending. The last test runs SearchHttpWebService itself on a free loopback port
 * and talks to it over real HTTP through get(). Opening the page from a phone closes the input
 * dialog, the keywords endpoint fills the search box, and the appdetail endpoint opens a detail
 * page.
 */
package com.nortator.tvos.appstore.appmodule.search;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.config.StoreConfig;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;
import com.nortator.tvos.appstore.appmodule.search.adapter.AppResultViewHolder;
import com.nortator.tvos.appstore.appmodule.search.adapter.HotWordViewHolder;
import com.nortator.tvos.appstore.appmodule.search.service.SearchHttpWebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen against the stand-in server's catalogue, and the phone search input. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * JUnit creates a new instance for each test, so this field is read from the application of
	 * the current test.
	 */
	Application app = RuntimeEnvironment.getApplication();

	/** As the home screen's search icon starts it. */
	SearchFragment open() throws Exception {
		// The "from" extra is set to the value the home screen's search icon sends.
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("from", "主界面")).setup().get();
		final SearchFragment f = (SearchFragment) a.getSupportFragmentManager().findFragmentById(R.id.search_container);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both lists being non-null means the first requests have completed, so tests
				// start from a fully loaded screen.
				return f.hotWordList != null && f.everyoneList != null;
			}
		});
		return f;
	}

	static List<String> names(List<AppDetailsModel> list) {
		List<String> out = new ArrayList<String>();
		// A null list gives an empty result, so polling can compare before the first response
		// arrives. Entries flagged isFalseData are skipped, so only real results are compared.
		if (list != null) for (AppDetailsModel m : list) if (!m.isFalseData) out.add(m.name);
		return out;
	}

	void press(SearchFragment f, int key) {
		f.getView().findViewById(key).performClick();
	}

	void awaitApps(final SearchFragment f, final List<String> apps, final List<String> games) throws Exception {
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Checking resultPending keeps the wait from passing on lists left over from the
				// previous word while a new search is still running.
				return names(f.appList).equals(apps) && names(f.gameList).equals(games) && !f.resultPending;
			}
		});
	}

	@Test
	public void theKeypadTypesDeletesAndClearsAndEachWordListsWhatItMatches() throws Exception {
		SearchFragment f = open();
		EditText box = (EditText) f.getView().findViewById(R.id.searchEtx);
		// Delete on an empty box leaves it empty.
		press(f, R.id.fullKey_deleteRL);
		assertEquals("", box.getText().toString());
		press(f, R.id.fullKeyYRL);
		assertEquals("Y", box.getText().toString());
		// "Y" matches one app and one game; typing "S" to make "YS" keeps the app and drops the
		// game.
		awaitApps(f, Arrays.asList("影视盒子"), Arrays.asList("勇者冒险"));
		press(f, R.id.fullKeySRL);
		assertEquals("YS", box.getText().toString());
		awaitApps(f, Arrays.asList("影视盒子"), new ArrayList<String>());
		assertEquals(View.VISIBLE, f.getView().findViewById(R.id.rel_result).getVisibility());
		assertEquals(View.VISIBLE, f.getView().findViewById(R.id.rel_result_app).getVisibility());
		// The top delete key removes only the last character; the clear key empties the box and
		// brings back the default panel.
		press(f, R.id.fullKey_top_deleteRL);
		assertEquals("Y", box.getText().toString());
		press(f, R.id.fullKey_clearRL);
		assertEquals("", box.getText().toString());
		assertEquals(View.VISIBLE, f.getView().findViewById(R.id.rel_default).getVisibility());
		assertEquals(View.GONE, f.getView().findViewById(R.id.rel_result).getVisibility());
		// a word nothing in the catalogue matches: the no-result panel with the hot words
		press(f, R.id.fullKey0RL);
		press(f, R.id.fullKey0RL);
		assertEquals("00", box.getText().toString());
		awaitApps(f, new ArrayList<String>(), new ArrayList<String>());
		assertEquals(View.VISIBLE, f.getView().findViewById(R.id.rel_no_result).getVisibility());
		// its hot words search again: the film word lists films, and a film opens the film page
		RecyclerView words = (RecyclerView) f.getView().findViewById(R.id.recyclerview_result_hotwords);
		// The hot word's position is looked up by its text, so the test does not depend on the
		// order the server returns.
		int index = -1;
		for (int i = 0; i < f.hotWordList.size(); i++) if ("科幻".equals(f.hotWordList.get(i).getHotwords())) index = i;
		((HotWordViewHolder) words.findViewHolderForAdapterPosition(index)).container.performClick();
		final SearchFragment fr = f;
		// The wait passes only once mediaList holds more entries than mediaSkipCount, that is, at
		// least one entry past the skipped ones.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return fr.mediaAdapter != null && fr.mediaList.size() > fr.mediaSkipCount;
			}
		});
		// searchType 3 marks a film search; the game hot word in the next test gives 2.
		assertEquals(3, f.searchType);
		assertEquals(View.VISIBLE, f.getView().findViewById(R.id.rel_result_media).getVisibility());
		RecyclerView films = (RecyclerView) f.getView().findViewById(R.id.recyclerview_result_media);
		// Idling the main looper lets the RecyclerView lay out its rows, so
		// findViewHolderForAdapterPosition finds a holder.
		ShadowLooper.idleMainLooper();
		((AppResultViewHolder) films.findViewHolderForAdapterPosition(0)).metroView.performClick();
		Intent film = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(DetailFilmActivity.class.getName(), film.getComponent().getClassName());
		// The film page receives the first film's id as a string extra.
		assertEquals(String.valueOf(f.mediaList.get(0).getId()), film.getStringExtra("filmId"));
	}

	@Test
	public void aHotWordListsItsGamesAndAResultOpensItsDetail() throws Exception {
		SearchFragment f = open();
		RecyclerView words = (RecyclerView) f.getView().findViewById(R.id.recyclerview_hotwords);
		int index = -1;
		// This word is taken from the default panel's hot words (recyclerview_hotwords), not from
		// the no-result panel's list used above.
		for (int i = 0; i < f.hotWordList.size(); i++) if ("棋牌".equals(f.hotWordList.get(i).getHotwords())) index = i;
		((HotWordViewHolder) words.findViewHolderForAdapterPosition(index)).container.performClick();
		final SearchFragment fr = f;
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<String> games = names(fr.gameList);
				// Both lists are sorted before comparing, because only which games are returned is
				// asserted, not their order.
				java.util.Collections.sort(games);
				List<String> expected = Arrays.asList("中国象棋", "围棋", "斗地主", "麻将");
				java.util.Collections.sort(expected);
				return games.equals(expected) && names(fr.appList).isEmpty();
			}
		});
		assertEquals(2, f.searchType);
		assertEquals(View.VISIBLE, f.getView().findViewById(R.id.rel_result_game).getVisibility());
		RecyclerView grid = (RecyclerView) f.getView().findViewById(R.id.recyclerview_result_game);
		ShadowLooper.idleMainLooper();
		((AppResultViewHolder) grid.findViewHolderForAdapterPosition(1)).metroView.performClick();
		Intent detail = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the package of the second game, matching the clicked position
		// 1, and the source "from_home_search_recommend".
		assertEquals(f.gameList.get(1).pkg, detail.getStringExtra("pkg"));
		assertEquals("from_home_search_recommend", detail.getStringExtra("from"));
	}

	@Test
	public void aPhoneOnTheNetworkOpensThePageAndItsKeywordGoesIntoTheSearchBox() throws Exception {
		// the service's port (5689 on the TV) is a free one here, so a build running beside this one can't answer in its place
		StoreConfig.secondaryPort = Host.freePort();
		SearchFragment f = open();
		// Opening the search screen starts the phone search service. Robolectric only records the
		// intent, so the test takes it and runs the service itself.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SearchHttpWebService.class.getName(), started.getComponent().getClassName());
		ServiceController<SearchHttpWebService> service = Robolectric.buildService(SearchHttpWebService.class, started).create().startCommand(0, 1);
		try {
			// the input key shows the phone search dialog; the phone opening the page closes it
			f.getView().findViewById(R.id.fullKey_top_inputRL).performClick();
			Dialog input = ShadowDialog.getLatestDialog();
			assertTrue(input instanceof QrCodeDialog && input.isShowing());
			// Fetching the root page is what the phone does to open the page. The page links to
			// /keywords, and the request posts a close to the main thread, which the looper idle
			// then runs.
			assertTrue(get("/").contains("/keywords"));
			ShadowLooper.idleMainLooper();
			assertFalse(input.isShowing());
			// The keywords endpoint answers {"result":true}; the text reaches the search box only
			// once the main looper runs.
			assertEquals("{\"result\":true}", get("/keywords?keyWords=" + java.net.URLEncoder.encode("影视", "UTF-8")));
			ShadowLooper.idleMainLooper();
			EditText box = (EditText) f.getView().findViewById(R.id.searchEtx);
			assertEquals("影视", box.getText().toString());
			// an app picked on the phone opens its detail page (unless one is open already)
			DetailActivity.isRunning = false;
			get("/appdetail?pkg=com.example.tv.moviebox&from=from_phone_search");
			ShadowLooper.idleMainLooper();
			Intent detail = shadowOf(f.getActivity()).getNextStartedActivity();
			assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals("com.example.tv.moviebox", detail.getStringExtra("pkg"));
		} finally {
			// Destroying in finally runs the service's onDestroy even when an assertion fails.
			service.destroy();
		}
	}

	/** A GET from this machine to the phone search service, retried while it is still binding. */
	static String get(String path) throws Exception {
		// Only ConnectException is retried, while the service is not yet listening; any other
		// failure propagates at once.
		Exception last = null;
		// Up to 600 attempts 50 ms apart, about 30 seconds, before giving up.
		for (int i = 0; i < 600; i++) {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StoreConfig.secondaryPort + path).openConnection();
				InputStream in = c.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// Copies the body in 4 KB chunks until read reports end of stream, then decodes it
				// as UTF-8.
				for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
				in.close();
				return out.toString("UTF-8");
			} catch (java.net.ConnectException e) {
				last = e;
				Thread.sleep(50);
			}
		}
		// Reached only after 600 refused connections, so last holds the final ConnectException.
		throw last;
	}
}
