/*
 * Opens the single-app page with a package and a from extra, waits for its model to load, and
 * checks the title and background image path returned for that package.
 */
package com.nortator.tvos.appstore.appmodule.singleapp;

import android.content.Intent;

import com.nortator.tvos.appstore.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The single-app page a good-tab "singleapp" slot opens: /api/app/activity for its package. */
@RunWith(RobolectricTestRunner.class)
public class SingleAppActivityTest {

	@Test
	public void pageLoadsTheAppsActivity() throws Exception {
		Intent intent = new Intent().putExtra("pkg", "com.example.tv.snake").putExtra("from", "from_good_tj_u_1");
		final SingleAppActivity page = Robolectric.buildActivity(SingleAppActivity.class, intent).setup().get();
		// The model arrives asynchronously, so no field is read until it is set.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.model != null;
			}
		});
		assertEquals("贪吃蛇冬季赛", page.model.getTitle());
		assertTrue(page.model.getGroundImg(), page.model.getGroundImg().endsWith("/img/snake-ground.png"));
	}
}
