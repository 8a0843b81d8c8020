/*
 * Drives the feedback screen through one flow. It waits for the exit QR model to load, then checks
 * that confirming with nothing chosen only shows a tip toast. Answering two questions makes the
 * same confirm show the success dialog, and that dialog's button finishes the activity. Three MENU
 * presses in a row then open a different dialog whose info text names the channel.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback: the questionnaire, its success dialog, the exit QR, the MENU-burst channel egg. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	@Test
	public void answersThenSuccessDialogClosesAndMenuBurstShowsChannels() throws Exception {
		final FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// The QR model is filled in asynchronously, so the test waits until exitModel is set
		// before reading its image URL.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.exitModel != null;
			}
		});
		assertTrue(a.exitModel.getImgUrl().startsWith("http://127.0.0.1"));
		// the loading dialog shown while the QR loads spins: LoadingHandler casts its image to an animation and starts it
		assertTrue(((android.graphics.drawable.AnimationDrawable) a.getDrawable(R.drawable.loading_animation)).getNumberOfFrames() > 1);

		// nothing chosen: a tip, no dialog
		a.findViewById(R.id.rel_confirm_feedback).performClick();
		assertEquals(a.getString(R.string.feedback_tip_msg), ShadowToast.getTextOfLatestToast());
		// Picking questions 2 and 6 gives a non-empty answer set. That is what lets the next
		// confirm click reach the success dialog instead of the tip toast.
		a.findViewById(R.id.rel_question_2).performClick();
		a.findViewById(R.id.rel_question_6).performClick();
		a.findViewById(R.id.rel_confirm_feedback).performClick();
		Dialog success = ShadowDialog.getLatestDialog();
		assertTrue(success instanceof FeedbackSuccessDialog);
		success.findViewById(R.id.rel_complete_feedback).performClick();
		// Finishing only marks the activity. The test keeps sending keys to this same instance
		// below.
		assertTrue(a.isFinishing());

		for (int i = 0; i < 3; i++) {
			a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		}
		// The channel dialog appears asynchronously, so the test waits until the latest dialog is
		// no longer the success dialog before reading its text.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !(ShadowDialog.getLatestDialog() instanceof FeedbackSuccessDialog);
			}
		});
		String info = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_info)).getText().toString();
		// The info text is also the assertion message, so a failure shows what the dialog actually
		// displayed.
		assertTrue(info, info.contains("nortator"));
	}
}
