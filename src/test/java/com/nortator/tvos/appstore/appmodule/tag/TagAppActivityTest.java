package com.nortator.tvos.appstore.appmodule.tag;

import android.content.Intent;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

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
		screen.findViewById(R.id.rel_new_arrival).requestFocus();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.dataCache.containsKey("遥控器lastest") && "com.example.tv.snake".equals(screen.appDetails.get(0).pkg);
			}
		});
		screen.findViewById(R.id.rel_highest_score).requestFocus();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.dataCache.containsKey("遥控器score") && screen.appDetails.get(1).pkg.equals("com.example.tv.landlord");
			}
		});
		assertTrue(screen.dataCache.containsKey("遥控器hot"));
		Host.clickItem(screen.appRecyclerView, 0, R.id.rel_item_tagapp);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.example.tv.snake", detail.getStringExtra("pkg"));
		assertEquals("from_tag", detail.getStringExtra("from"));
	}
}
