/*
 * Robolectric test of the accelerate screen. It checks that memory usage is shown as a percentage
 * and waits until the scan and clean show their result. The result text must match the formatted
 * cleanedSize. The uninstall button must start UninstallActivity and finish the screen. A second
 * instance then checks that its exit button starts the store's MainActivity.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Acceleration: memory in use, the scan, the clean and what it freed; its two buttons. */
@RunWith(RobolectricTestRunner.class)
public class AccelerateActivityTest {

	@Test
	public void scanCleanShowsFreedThenButtonsLeave() throws Exception {
		final AccelerateActivity a = Robolectric.buildActivity(AccelerateActivity.class).setup().get();
		assertTrue(((TextView) a.findViewById(R.id.tv_accelerate_usage)).getText().toString().endsWith("%"));
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.resultView.getVisibility() == View.VISIBLE;
			}
		});
		assertTrue(a.cleanSuccess);
		// The expected text is built with the same resource and formatter from cleanedSize, so the
		// check holds whatever amount was freed.
		assertEquals(a.getString(R.string.accelerate_result, com.nortator.tvos.appstore.application.util.CommonUtils.formatFileSize(a.cleanedSize)),
				a.resultView.getText().toString());

		a.findViewById(R.id.btn_accelerate_uninstall).performClick();
		assertEquals(UninstallActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		// A fresh instance is built because the first one is already finishing after the uninstall
		// button.
		AccelerateActivity b = Robolectric.buildActivity(AccelerateActivity.class).setup().get();
		b.exitButton.performClick();
		// alone in its task the exit button leads to the store's home
		assertEquals(MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}
}
