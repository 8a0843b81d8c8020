/*
 * Sets the first-run flag, opens GuideActivity and checks that creating it clears the flag. It
 * pages with DPAD_DOWN and checks that each page shows its own picture and that the button shows
 * only on page 4. A Down on page 4 must leave the guide there, and Up goes back to page 3. Finally
 * the focused button opens MainActivity and finishes the guide.
 */
package com.nortator.tvos.appstore.appmodule.guide;

import android.view.KeyEvent;
import android.view.View;

import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide: four pages by D-pad, the last page's button opens home. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void fourPagesByDpadThenTheButtonOpensHome() {
		// The flag is set first so the assertion below shows the activity clearing it.
		AppPreferences.getInstance().setFirstLoading(true);
		GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertFalse(AppPreferences.getInstance().isFirstLoading());
		View button = a.findViewById(R.id.btn);
		int[] pics = {R.id.iv_pic_1, R.id.iv_pic_2, R.id.iv_pic_3, R.id.iv_pic_4};
		for (int page = 1; page <= 4; page++) {
			assertEquals(View.VISIBLE, a.findViewById(pics[page - 1]).getVisibility());
			assertEquals(page == 4, button.getVisibility() == View.VISIBLE);
			// The fourth press happens on page 4 and must leave it there, as the enabled fourth
			// dot confirms.
			a.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		}
		// the last page stays; up turns back
		assertTrue(a.findViewById(R.id.tv_dot_4).isEnabled());
		a.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertTrue(a.findViewById(R.id.tv_dot_3).isEnabled());
		assertEquals(View.GONE, button.getVisibility());
		// Down from page 3 returns to page 4, where focus is expected on the button.
		a.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));

		assertTrue(button.isFocused());
		button.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
