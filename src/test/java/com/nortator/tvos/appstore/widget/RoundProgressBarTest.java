package com.nortator.tvos.appstore.widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The download ring as the download rows drive it (updateProgress of the list adapters). */
@RunWith(RobolectricTestRunner.class)
public class RoundProgressBarTest {

	@Test
	public void progressStaysWithinZeroAndMax() {
		RoundProgressBar bar = new RoundProgressBar(RuntimeEnvironment.getApplication());
		bar.setMax(200);
		bar.setProgress(250);
		assertEquals(200, bar.getProgress());
		bar.setProgress(-3);
		assertEquals(0, bar.getProgress());
		bar.setProgress(150);
		// A lower max pulls the progress down; a negative max counts as 0.
		bar.setMaxProgress(100);
		assertEquals(100, bar.getProgress());
		bar.setMax(-1);
		assertEquals(0, bar.getMax());
		assertEquals(0, bar.getProgress());
	}

	@Test
	public void stopKeepsTheProgressAndResetClearsIt() {
		RoundProgressBar bar = new RoundProgressBar(RuntimeEnvironment.getApplication());
		assertFalse(bar.isStarted());
		bar.showWaiting();
		assertTrue(bar.isProgressVisible());
		bar.setProgress(10);
		bar.stop();
		assertFalse(bar.isRunning());
		assertEquals(10, bar.getProgress());
		bar.markComplete();
		assertEquals(100, bar.getProgress());
		bar.reset();
		assertEquals(0, bar.getProgress());
	}
}
