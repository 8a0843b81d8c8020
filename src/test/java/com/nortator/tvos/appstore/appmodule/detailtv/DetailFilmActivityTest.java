package com.nortator.tvos.appstore.appmodule.detailtv;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The film detail against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class DetailFilmActivityTest {

	static DetailFilmActivity open(Intent intent) throws Exception {
		final DetailFilmActivity detail = Robolectric.buildActivity(DetailFilmActivity.class, intent).setup().get();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.playerAdapter != null && detail.playerList.getChildCount() > 0;
			}
		});
		return detail;
	}

	/** The vid endpoint when filmvId is given (even beside a filmId), the id endpoint otherwise. */
	@Test
	public void filmvIdAsksByVidAndFilmIdById() throws Exception {
		Intent byId = new Intent(RuntimeEnvironment.getApplication(), DetailFilmActivity.class).putExtra("filmId", "101");
		assertEquals("穿越星系", ((TextView) open(byId).findViewById(R.id.tv_name)).getText().toString());
		Intent byVid = new Intent(byId).putExtra("filmvId", "v105");
		assertEquals("古城少年", ((TextView) open(byVid).findViewById(R.id.tv_name)).getText().toString());
	}

	/** A player not installed downloads (reported to the server); a related film opens its own detail. */
	@Test
	public void aPlayerDownloadsAndARelatedFilmOpensItsDetail() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailFilmActivity.class).putExtra("filmvId", "v105").putExtra("from", "test");
		final DetailFilmActivity detail = open(intent);
		assertEquals(2, detail.players.size());
		final String pkg = detail.players.get(0).getPkg();
		Host.clickItem(detail.playerList, 0, R.id.amv_icon);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Map<String, String> r : StandInServer.store().downloadReports()) {
					if (pkg.equals(r.get("pkgName")) && "1".equals(r.get("type"))) return true;
				}
				return false;
			}
		});
		detail.findViewById(R.id.mv_player).requestFocus();
		Host.press(detail, KeyEvent.KEYCODE_DPAD_RIGHT); // the first Right reaches the related tab half a second later
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Host.press(detail, KeyEvent.KEYCODE_DPAD_LEFT);
		Host.press(detail, KeyEvent.KEYCODE_DPAD_RIGHT); // then the tabs keep their places; the related tab shows the related films
		assertTrue(detail.relatedMetro.isFocused());
		Host.press(detail, KeyEvent.KEYCODE_DPAD_DOWN); // the related films, each with its name
		assertTrue(Host.showsWhole(detail.relatedList.getFocusedChild().findViewById(R.id.tv_film_name)));
		Host.clickItem(detail.relatedList, 0, R.id.mv_related_film);
		Intent related = shadowOf(detail).getNextStartedActivity();
		assertEquals(DetailFilmActivity.class.getName(), related.getComponent().getClassName());
		assertEquals(detail.film.getRelated().get(0).getVid(), related.getStringExtra("filmvId"));
		assertTrue(detail.isFinishing());
	}
}
