package com.nortator.tvos.appstore.appmodule.tag;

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

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apps of one tag: three sorts, each cached, and paging by the load-more cell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TagAppActivityTest {

	@Test
	public void tagAppsPageSortAndOpenAnApp() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagAppActivity.class).putExtra("title", "遥控器");
		final TagAppActivity screen = Robolectric.buildActivity(TagAppActivity.class, intent).setup().get();
		// seven apps carry the tag, six a page: page 2 comes through the load-more cell
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.appAdapter != null && screen.currentPage == 2 && screen.appDetails.size() == 7;
			}
		});
		assertEquals("com.example.tv.landlord", screen.appDetails.get(0).pkg);
		assertEquals("遥控器", ((TextView) screen.findViewById(R.id.backbutton_title)).getText().toString());
		// the remote: the screen opens on the first sort tab; Down and Up walk the column, each tab keeping the focus
		// while its order comes in; Right goes into the grid and OK opens the app
		assertTrue(screen.findViewById(R.id.rel_download_most).isFocused());
		for (int[] step : new int[][]{{KeyEvent.KEYCODE_DPAD_DOWN, R.id.rel_new_arrival},
				{KeyEvent.KEYCODE_DPAD_DOWN, R.id.rel_highest_score}, {KeyEvent.KEYCODE_DPAD_UP, R.id.rel_new_arrival}}) {
			final Object shown = screen.appAdapter;
			Host.press(screen, step[0]);
			Host.waitFor(() -> screen.appAdapter != shown && screen.currentPage == 2 && screen.appDetails.size() == 7);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the paging's delayed focus requests have run
			assertTrue(screen.findViewById(step[1]).isFocused());
		}
		assertTrue(screen.dataCache.keySet().containsAll(java.util.Arrays.asList("遥控器hot", "遥控器lastest", "遥控器score")));
		Host.press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
		Host.waitFor(() -> screen.appRecyclerView.hasFocus());
		Host.press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.example.tv.snake", detail.getStringExtra("pkg"));
		assertEquals("from_tag", detail.getStringExtra("from"));
	}
}
